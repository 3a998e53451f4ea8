/*
 * Creates an OpenGL ES 2.0 surface driven by a GameRenderer and turns Android touch events into
 * static fields: three gesture flags and a position rescaled so the vertical axis spans -1 to 1.
 * Because the fields are static, every instance writes the same touch state, and the latest event
 * wins.
 */
package app.graphics;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class GameSurfaceView extends GLSurfaceView {

	// screen size in pixels
	public int screenHeight = getResources().getDisplayMetrics().heightPixels;
	public int screenWidth = getResources().getDisplayMetrics().widthPixels;

	// references
	public static Context context;
	public static float touchX, touchY;
	public static boolean touchPressed, touchReleased, touchStarted;

	public GameSurfaceView(Context context) {
		// constructor
		super(context);

		// store context
		this.context = context;

		// default variables
		touchPressed = false;
		touchReleased = false;
		touchStarted = false;

		// set opengl version
		setEGLContextClientVersion(2);

		// retain OpenGL context
		setPreserveEGLContextOnPause(true);

		// set renderer
		setRenderer(new GameRenderer());
	}

	public final void updateTouch(MotionEvent event) {
		// obtain touch event
		float x = event.getX();
		float y = event.getY();

		// normalise touch coordinates
		touchX = (2.0f * x - screenWidth) / screenHeight;
		touchY = -(2.0f * y - screenHeight) / screenHeight;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// obtain touch action
		int action = event.getAction() & MotionEvent.ACTION_MASK;

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				touchPressed = true;
				touchStarted = true;
				touchReleased = false;
				updateTouch(event);
				break;
			case MotionEvent.ACTION_MOVE:
				updateTouch(event);
				break;
			case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture falls through to the release branch, so it clears pressed and
			// started just as a lift does.
			case MotionEvent.ACTION_UP:
				touchPressed = false;
				touchStarted = false;
				touchReleased = true;
				updateTouch(event);
				break;
		}
		// Returning true consumes the DOWN event, which Android requires before it delivers the
		// MOVE and UP events of the same gesture here.
		return true;
	}
}
