/*
 * Robolectric tests for two kinds of list row. ItemView14 video rows ask the sniffing service and
 * open the shared player on tap. ItemView1 picture rows take their cover frame's size, visibility
 * and side from DDListConfig. Main-looper tasks posted from other threads run only when the test
 * idles the looper, so tests that wait on background work poll and idle.
 * DDContainerList.curPlaypostion and DDXiuTanUtils.XIUTAN_URL are statics, so each test sets what
 * it relies on.
 */
package com.alsavo.app.list;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavo.app.list.v2.ItemView1;
import com.alsavo.commons.bean.DDContentBean;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.ui.container.DDContainerList;
import com.alsavo.ui.utils.DDXiuTanUtils;
import com.example.ddlistui_14.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import xiutan.XiuTanServer;

@RunWith(RobolectricTestRunner.class)
public class ItemViewTest {
	/**
	 * 18 characters of prefix plus 150 make 168 bytes. That is more than XiuTanServer's 100-byte
	 * part, so a sniffed answer arrives in two parts of 100 and 68, and the expected text is still
	 * the whole url.
	 */
	private static final String LONG_URL = "http://video.test/" + "a".repeat(150);

	/**
	 * Builds a content item from alternating key and value arguments; an odd count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static DDContentBean bean(String... pairs) throws Exception {
		JSONObject json = new JSONObject();
		for (int i = 0; i < pairs.length; i += 2) {
			json.put(pairs[i], pairs[i + 1]);
		}
		return new DDContentBean(json);
	}

	/**
	 * All four insets are 10 and the cover is 100 by 80 with whScale 0.5; each test varies the
	 * style and the two visibility flags.
	 */
	private static DDListConfig config(int style, boolean isVisiable, boolean defaultIsVisiable) {
		DDListConfig config = new DDListConfig();
		config.style = style;
		config.marginLeft = config.marginRight = config.itemPaddingLeft = config.itemPaddingRight = 10;
		config.indexPic.whScale = 0.5f;
		config.indexPic.width = 100;
		config.indexPic.height = 80;
		config.indexPic.isVisiable = isVisiable;
		config.indexPic.defaultIsVisiable = defaultIsVisiable;
		return config;
	}

	private static View pictureRow(DDListConfig config, int position, String cover) throws Exception {
		ItemView1 row = new ItemView1(RuntimeEnvironment.getApplication(), new DDModule(), config);
		row.setData(position, bean("title", "Pic", "indexpic", cover));
		return row.getView();
	}

	/**
	 * Always built with isVisiable true and defaultIsVisiable false; only style, position and
	 * content vary.
	 */
	private static View videoRow(int style, int position, DDContentBean bean) {
		ItemView14 row = new ItemView14(RuntimeEnvironment.getApplication(), new DDModule(), config(style, true, false));
		row.setData(position, bean);
		return row.getView();
	}

	// Taps the video row and gives what the shared player shows once the row owns it.
	private static String tap(int position, DDContentBean bean) throws Exception {
		View view = videoRow(0, position, bean);
		// Reset after building the row and before the click, so the loop ends only when this row
		// claims the player, not on a value left by an earlier test.
		DDContainerList.curPlaypostion = -1;
		view.findViewById(R.id.indexpic_layout).performClick();
		// Polls up to 100 times at 50 ms, about 5 s, idling the main looper so the callback posted
		// by parseVideoUrl can run. On timeout the text is read anyway and the caller's assert
		// fails.
		for (int i = 0; i < 100 && DDContainerList.curPlaypostion != position; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The cast works because VDVideoView as shown extends TextView and sets its text to the
		// title and url. Looking vv1 up through the row also requires the player to be inside it.
		return ((TextView) view.findViewById(R.id.vv1)).getText().toString();
	}

	@Test
	public void videoRowShowsItem() throws Exception {
		// A real 20 by 10 PNG on disk lets the cover load finish without network.
		File file = File.createTempFile("cover", ".png");
		file.deleteOnExit();
		Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
		// Style 3 is out of range and opens the first layout.
		View view = videoRow(3, 0, bean("title", "News", "indexpic", file.getPath()));
		// Attaching the row to a started activity gives it a window, so it is laid out and the
		// cover request can complete.
		Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
		// WIDTH 320 less four insets of 10, times 0.5.
		assertEquals(140, view.findViewById(R.id.indexpic_layout).getLayoutParams().height);
		assertEquals("News", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
		ImageView cover = view.findViewById(R.id.iv_indexpic);
		// Image decoding finishes off the main thread, so the same poll-and-idle loop waits up to
		// about 5 s for a drawable.
		for (int i = 0; i < 100 && cover.getDrawable() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(cover.getDrawable());
	}

	@Test
	public void videoRowTapPlaysSniffedUrl() throws Exception {
		// Port 0 lets the system choose a free port, read back on the next line.
		HttpServer server = XiuTanServer.start(0);
		DDXiuTanUtils.XIUTAN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/?url=";
		// Expects the full LONG_URL, which the service sent as two encrypted parts, under the
		// entry title title0.
		assertEquals("title0\n" + LONG_URL, tap(3, bean("title", "title", "ori_url", LONG_URL)));
		// The row at position 3 now owns the shared player.
		assertEquals(3, DDContainerList.curPlaypostion);
		server.stop(0);
	}

	@Test
	public void videoRowPlaysRawAddressWithoutService() throws Exception {
		// With no context the server answers 404.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// No context is registered, so fetch gets a non-200 answer, returns null and the row takes
		// the onFail path.
		server.start();
		DDXiuTanUtils.XIUTAN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/?url=";
		// After onFail the row still plays the raw ori_url.
		assertEquals("News\n" + LONG_URL, tap(1, bean("title", "News", "ori_url", LONG_URL)));
		server.stop(0);
		// With the server stopped the connection is refused, fetch throws and onConnectFail runs,
		// with the same expected text.
		assertEquals("News\n" + LONG_URL, tap(2, bean("title", "News", "ori_url", LONG_URL)));
		// ori_url holds the text null, so the row plays the m3u8 address instead.
		assertEquals("News\nhttp://v.test/a.m3u8", tap(4, bean("title", "News", "ori_url", "null", "m3u8", "http://v.test/a.m3u8")));
	}

	@Test
	public void videoRowWithoutAddressShowsToast() throws Exception {
		// ori_url is the text null and m3u8 is empty, so no address is left to play.
		View view = videoRow(0, 5, bean("ori_url", "null", "m3u8", ""));
		view.findViewById(R.id.indexpic_layout).performClick();
		// Checked right after the click without polling, so the toast must be shown synchronously.
		assertEquals("视频地址为空，请重新填写", ShadowToast.getTextOfLatestToast());
		// No player view is placed inside the row.
		assertNull(view.findViewById(R.id.vv1));
	}

	@Test
	public void pictureRowShowsItem() throws Exception {
		// Style -1 with a non-empty cover url.
		View view = pictureRow(config(-1, true, false), 0, "http://img.test/a.png");
		View frame = view.findViewById(R.id.indexpic_layout);
		assertEquals(View.VISIBLE, frame.getVisibility());
		// The frame takes the configured indexPic size, 100 by 80.
		assertEquals(100, frame.getLayoutParams().width);
		assertEquals(80, frame.getLayoutParams().height);
		assertEquals("Pic", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void pictureRowCoverVisibility() throws Exception {
		// An empty cover with defaultIsVisiable false hides the frame.
		assertEquals(View.GONE, pictureRow(config(0, true, false), 0, "").findViewById(R.id.indexpic_layout).getVisibility());
		// An empty cover with defaultIsVisiable true still shows the frame.
		assertEquals(View.VISIBLE, pictureRow(config(0, true, true), 0, "").findViewById(R.id.indexpic_layout).getVisibility());
		// isVisiable false hides the frame even when a cover exists.
		assertEquals(View.GONE, pictureRow(config(0, false, true), 0, "x.png").findViewById(R.id.indexpic_layout).getVisibility());
	}

	@Test
	public void pictureRowAlternatesCoverSide() throws Exception {
		// For styles 4 and 5, even positions show the left cover frame and odd positions the right
		// one, each hiding the other.
		for (int style = 4; style <= 5; style++) {
			View even = pictureRow(config(style, true, false), 0, "x.png");
			assertEquals(View.VISIBLE, even.findViewById(R.id.indexpic_layout).getVisibility());
			assertEquals(View.GONE, even.findViewById(R.id.indexpic_layout_right).getVisibility());
			View odd = pictureRow(config(style, true, false), 1, "x.png");
			assertEquals(View.GONE, odd.findViewById(R.id.indexpic_layout).getVisibility());
			assertEquals(View.VISIBLE, odd.findViewById(R.id.indexpic_layout_right).getVisibility());
		}
	}
}
