/*
 * Draws a curtain as a grid of sprite tiles, a bottom strip with middle rows above it, and moves
 * the whole grid by its velocity until it has risen far enough. The constructor sizes the grid
 * from the actor's size and fills the tile positions through layout. update shifts every stored x
 * and y, and draw renders the rows under a limit taken from the day-night clock. draw sets
 * completed once the bottom row nears that limit, which stops further movement. rescale multiplies
 * every dimension and the origin by the scale ratio and rebuilds the positions.
 */
package com.cyvevel.fairytale.actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.cyvevel.common.engine.render.RenderContext;
import com.cyvevel.common.engine.state.GameState;
import com.cyvevel.fairytale.scene.DayNightWorld;

public class CurtainActor extends SwitchActor {

	private float width = 640;
	private float bottomHeight = 32;
	private float middleHeight = 64;
	private float panelWidth = 640;
	private float cutout = 150;

	private int columns = 0;
	private int rows = 0;

	private boolean completed = false;
	private Vector2 pos0;

	private float[] x;
	private float[] y;

	public CurtainActor(float x, float y, int width, int height, String label,
	        String animationLabel, Vector2 coords) {

		super(x, y, width, height, null, null);

		pos0 = new Vector2(x, y);

		setVelocity(coords.x, coords.y);

		scrolls = true;

		// getWidth and getHeight return the size passed to the constructor. For example, width
		// 1920 gives 1920/640 = 3 columns, with any remainder dropped. Height 200 gives 200/64
		// truncated to 3, plus 1, for 4 rows.
		columns = (int) (getWidth() / this.width);
		rows = (int) (getHeight() / middleHeight) + 1;
		this.x = new float[columns];
		this.y = new float[rows];
		layout();
	}

	/**
	 * x and y are only filled here, and this runs from the constructor and again from rescale when
	 * the scale changes.
	 */
	private void layout() {

		for (int i = 0; i < columns; i++) {
			x[i] = pos0.x + i * this.width;
		}

		for (int i = 0; i < rows; i++) {
			// Rows 0 and 1 sit at 0 and bottomHeight, later rows stack middleHeight above those,
			// and each row is lowered by its index. With the defaults, row 2 lands at 64 + 32 - 2
			// = 94 above pos0.y.
			y[i] = (i <= 1 ? i * bottomHeight : (i - 1) * middleHeight
			        + bottomHeight) + pos0.y - i;
		}
		// Clearing completed lets the curtain move again after a rescale.
		completed = false;
	}

	@Override
	public void draw(RenderContext rc, GameState gamestate) {

		Sprite bottom = rc.getAssets().getSprite("curtain-bottom");
		Sprite middle = rc.getAssets().getSprite("curtain-middle");

		// Tiles are drawn untinted, and the batch is then left tinted with the sun gradient for
		// whatever draws next.
		rc.getBatch().setColor(com.badlogic.gdx.graphics.Color.WHITE);

		float xOffset = scrolls ? gamestate.getScrollX() : 0;

		for (int col = 0; col < columns; col++) {
			for (int row = 0; row < rows; row++) {

				// Only rows below twice the clock's centerY value are drawn.
				if (y[row] < ((DayNightWorld) gamestate).getClock().getCenterY() * 2)
					rc.getBatch()
					        .draw(
					            row == 0 ? bottom : middle,
					            x[col] - xOffset,
					            y[row],
					            row == 0 ? width : panelWidth,
					            row == 0 ? bottomHeight : middleHeight);
			}
		}
		rc.getBatch().setColor(((DayNightWorld) gamestate).getSun().getGradient().getTint());

		// For example, a clock centerY of 240 gives a limit of 480, so movement stops once y[0]
		// reaches 330.
		if (y[0] >= ((DayNightWorld) gamestate).getClock().getCenterY() * 2 - cutout)
			completed = true;
	}

	@Override
	public void update(float delta) {

		super.update(delta);

		// draw reads only x and y, so shifting these arrays is what moves the curtain on screen.
		if (!completed) {
			float xVel = getVelocityX();
			float yVel = getVelocityY();
			for (int col = 0; col < columns; col++) {
				x[col] += xVel * delta;
			}
			for (int row = 0; row < rows; row++)
				y[row] += yVel * delta;
		}
	}

	@Override
	public void rescale(float scale) {

		// The ratio is taken before super.rescale is called. Going from scale 1 to 2 gives 0.5,
		// which halves every dimension.
		float factor = currentScale / scale; // scale differential

		super.rescale(scale);

		// scale widths & heights
		if (factor != 1) {
			width *= factor;
			bottomHeight *= factor;
			middleHeight *= factor;
			panelWidth *= factor;
			cutout *= factor;

			pos0.x *= factor;
			pos0.y *= factor;
			// columns and rows are not recomputed, so layout reuses the same counts at the new
			// spacing.
			layout();
		}
	}
}
