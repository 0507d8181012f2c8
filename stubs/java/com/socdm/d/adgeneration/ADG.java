// Stand-in for AdGeneration's ad view (the AdGeneration SDK is not served): no network. While it
// runs it shows a solid placeholder of its frame size, one colour for rectangles and another for
// banners.
package com.socdm.d.adgeneration;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class ADG extends View {
	public enum AdFrameSize {
		SP(320, 50), RECT(300, 250);

		final int width;
		final int height;

		AdFrameSize(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	private String locationId;
	private AdFrameSize adFrameSize = AdFrameSize.SP;
	private boolean running;

	public ADG(Context context) {
		super(context);
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public void setAdFrameSize(AdFrameSize adFrameSize) {
		this.adFrameSize = adFrameSize;
	}

	public boolean isRunning() {
		return running;
	}

	public void start() {
		Log.i("ADG", "start " + locationId);
		running = true;
		setBackgroundColor(adFrameSize == AdFrameSize.RECT ? 0xFF1E88E5 : 0xFF43A047);
	}

	public void stop() {
		running = false;
		setBackgroundColor(Color.TRANSPARENT);
	}

	public void pause() {
		setBackgroundColor(Color.TRANSPARENT);
	}

	public void resume() {
		if (running) start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adFrameSize.width * density), (int) (adFrameSize.height * density));
	}
}
