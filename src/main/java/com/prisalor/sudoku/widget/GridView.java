/*
 * Sudoku grid widget built from full-size layers added in order: a value table, a background
 * table, an overlay table, a preview image and a frame table. Later layers draw above earlier
 * ones. setSize must run before reset, refreshCells or animateCell, because it creates the
 * per-layer cell arrays those methods walk. Value and frame cells get provider objects that read
 * drawableSource at each call, and taps reach controller through CellClickListener.
 */
package com.prisalor.sudoku.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.prisalor.sudoku.free.SudokuApplication;

/**
 * Shows a sudoku grid as stacked layers of cell tables.
 */

public class GridView extends RelativeLayout {
    private Context context;
    /**
     * Display density, used to turn dp sizes into pixels.
     */
    float density;

    float boardScale;

    /**
     * Padding of each table, and thickness of the frame table's spacer rows and columns: 4 dp.
     */
    int outerPadding;
    /**
     * Offset passed to each frame cell: 2 dp.
     */
    int innerPadding;

    // towards bottom, in pixels.
    int bottomInset;

    // provides the Drawable for every cell.
    CellDrawableSupplier drawableSource;

    // receives onClick events for the cells.
    CellListener controller;

    /**
     * Layers from bottom to top; setSize fills each one with newSize rows.
     */
    private TableLayout valueGrid;
    private TableLayout backgroundGrid;
    private TableLayout overlayGrid;
    private TableLayout frameGrid;

    private ImageView previewImage;

    /**
     * Cell arrays indexed [row][column], rebuilt by setSize and null before its first call.
     */
    private GridOverlay[][] valueCells;
    private GridOverlay[][] backgroundCells;
    private GridOverlay[][] overlayCells;
    private GridOverlay[][] frameCells;

    public GridView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        this.context = context;
        // Dimensions come first because createGridViews pads the tables with outerPadding.
        // refreshPreview does nothing here, since no supplier is set yet.
        initDimensions(context);
        createGridViews();
        refreshPreview();

    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        this.context = context;
        initDimensions(context);
        createGridViews();
        refreshPreview();

    }

    // Pre-computes pixel dimensions from the display density.
    private void initDimensions(Context context) {
        // The application object must be a SudokuApplication; otherwise the cast throws
        // ClassCastException.
        boardScale = ((SudokuApplication)context.getApplicationContext()).heightScale;
        density = getResources().getDisplayMetrics().density;
        // On a density 2.0 screen these give 8, 4 and 24 pixels; the casts drop fractions.
        outerPadding = (int) (4 * density);
        innerPadding = (int) (2 * density);
        bottomInset = (int) (12 * density);
    }

    /**
     * Visits only the value layer; refreshCells walks the other layers in its own loops.
     */
    private void forEachCell(CellVisitor cv) {
        for (GridOverlay[] row : valueCells) {
            for (GridOverlay cell : row) {
                cv.visit(cell);
            }
        }
    }

    private void createGridViews() {
        valueGrid = new TableLayout(context);
        valueGrid.setPadding(outerPadding, outerPadding, outerPadding, outerPadding);
        addView(valueGrid, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        backgroundGrid = new TableLayout(context);
        backgroundGrid.setPadding(outerPadding, outerPadding, outerPadding, outerPadding);
        addView(backgroundGrid, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        overlayGrid = new TableLayout(context);
        overlayGrid.setPadding(outerPadding, outerPadding, outerPadding, outerPadding);
        addView(overlayGrid, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        previewImage = new ImageView(context);
        previewImage.setPadding(outerPadding, outerPadding, outerPadding, outerPadding);
        addView(previewImage, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        
        frameGrid = new TableLayout(context);
        // The frame table has no padding; setSize adds outerPadding spacer views instead, so its
        // cells line up with the padded layers.
        addView(frameGrid, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void refreshPreview() {
        if (drawableSource != null) {
            previewImage.setImageDrawable(drawableSource.getPreviewDrawable());
        }
    }

    private void updateClickable() {
        // ClickableUpdater calls the controller, so it runs only when a controller is set.
        if (controller != null) {
            forEachCell(new ClickableUpdater(this));
        }
    }

    // Redraws all cells and restarts the overlay animations.
    public final void refreshCells() {
        // Does nothing until a drawable supplier is set.
        if (drawableSource != null) {
            forEachCell(new GridInvalidator(this));

            CellVisitor cv = new BoardInvalidator(this);
            // Frame cells are redrawn by the same invalidate step.
            for (GridOverlay[] row : frameCells) {
                for (GridOverlay cell : row) {
                    cv.visit(cell);
                }
            }

            // Now set the animated background of each overlay cell.
            cv = new CellBackgroundUpdater(this);
            for (GridOverlay[] row : overlayCells) {
                for (GridOverlay cell : row) {
                    cv.visit(cell);
                }
            }
        }
    }

    // Restarts the animation of a cell's background.
    public final void animateCell(int x, int y) {
        ((AnimationDrawable)backgroundCells[x][y].getBackground()).setVisible(false, true);

        ((AnimationDrawable)backgroundCells[x][y].getBackground()).start();
    }

    public final void setDrawableSource(CellDrawableSupplier newDS) {
        drawableSource = newDS;
        // The preview shows at once; cells pick up the new drawables on the next refreshCells.
        refreshPreview();
    }

    public final void setController(CellListener newController) {
        controller = newController;
        // With a non-null controller this walks valueCells, so setSize must have run first.
        updateClickable();
    }
    
    // Removes all views then recreates them to the new size.
	public final void setSize(Integer newSize) {
		// Every row and cell gets weight 1, so newSize cells share the space equally. Value cells
		// start non-clickable until updateClickable runs.
		valueGrid.removeAllViews();
		valueCells = new GridOverlay[newSize][newSize];
		for (int i = 0; i < newSize; ++i) {
			final TableRow row = new TableRow(context);
			valueGrid.addView(row, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
			for (int j = 0; j < newSize; ++j) {
				final GridOverlay c = new GridOverlay(this, context, i, j, new NormalDrawableProvider(this));
				c.setOnClickListener(new CellClickListener(this, c));
				c.setClickable(false);
				valueCells[i][j] = c;
				row.addView(c, new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
			}
		}

		// Overlay cells start hidden without a provider; refreshCells gives them animated
		// backgrounds.
		overlayGrid.removeAllViews();
		overlayCells = new GridOverlay[newSize][newSize];
		for (int i = 0; i < newSize; ++i) {
			final TableRow row = new TableRow(context);
			overlayGrid.addView(row, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
			for (int j = 0; j < newSize; ++j) {
				final GridOverlay c = new GridOverlay(this, context, i, j, null);
				c.hide();
				overlayCells[i][j] = c;
				row.addView(c, new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
			}
		}

		// Background cells get getCellBackground only if a supplier is already set, so call
		// setDrawableSource before setSize. animateCell casts this background to
		// AnimationDrawable.
		backgroundGrid.removeAllViews();
		backgroundCells = new GridOverlay[newSize][newSize];
		for (int i = 0; i < newSize; ++i) {
			final TableRow row = new TableRow(context);
			backgroundGrid.addView(row, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
			for (int j = 0; j < newSize; ++j) {
				final GridOverlay c = new GridOverlay(this, context, i, j, null);
				c.hide();
				if (drawableSource != null) {
					c.setBackgroundDrawable(drawableSource.getCellBackground());
				}
				backgroundCells[i][j] = c;
				row.addView(c, new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
			}
		}

		frameGrid.removeAllViews();
		frameCells = new GridOverlay[newSize][newSize];
		for (int i = 0; i < newSize; ++i) {
			// Spacer rows of outerPadding height go before the first row and after the last;
			// newSize 9 gives 11 table children. The trailing spacer is added before the last
			// row's cells, which go into the row itself.
			if (i == 0) {
				frameGrid.addView(new View(context), new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, outerPadding));
			}
			final TableRow row = new TableRow(context);
			frameGrid.addView(row, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
			if (i == newSize - 1) {
				frameGrid.addView(new View(context), new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, outerPadding));
			}
			for (int j = 0; j < newSize; ++j) {
				// Spacer columns of outerPadding width go at both ends of each row.
				if (j == 0) {
					row.addView(new View(context), new TableRow.LayoutParams(outerPadding, LayoutParams.MATCH_PARENT));
				}
				final GridOverlay c = new GridOverlay(this, context, i, j, new HighlightDrawableProvider(this));
				c.setOffset(innerPadding, innerPadding);
				frameCells[i][j] = c;
				row.addView(c, new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
				if (j == newSize - 1) {
					row.addView(new View(context), new TableRow.LayoutParams(outerPadding, LayoutParams.MATCH_PARENT));
				}
			}
		}
	}

    // Updates which cells are clickable and redraws all cells.
    public final void reset() {
        // Clickability is set first, then every cell is redrawn.
        updateClickable();
        refreshCells();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height comes from the width spec, so the view is square less bottomInset: width 720 px
        // with bottomInset 24 gives 720x696. The height spec is ignored.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(widthMeasureSpec) - bottomInset);
    }
}
