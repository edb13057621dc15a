/*
 * Asks an HTTP sniffing service for the playable addresses of a video url and reports through a
 * XiuTan callback. parseVideoUrl runs fetch on a new thread and posts one callback to the main
 * thread. onConnectFail is posted for an I/O error, onFail for a non-200 answer or a body that is
 * not a JSON object, and onSuccess with the parsed entries otherwise. XIUTAN_URL is static, so
 * changing it redirects every later request.
 */
package com.alsavo.ui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alsavo.commons.bean.DDXiutanBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

public class DDXiuTanUtils {
	// Address of the sniffing service; the video url is appended URL-encoded.
	public static String XIUTAN_URL = "http://127.0.0.1:8090/?url=";

	public interface XiuTan {
		void onSuccess(DDXiutanBean data);

		void onFail();

		void onConnectFail();
	}

	public static void parseVideoUrl(Context context, final String url, final XiuTan xiuTan) {
		// The handler is bound to the main looper, so the callbacks run on the UI thread whichever
		// thread calls parseVideoUrl.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				Object outcome;
				try {
					outcome = fetch(url);
				} catch (IOException e) {
					outcome = e;
				}
				// The inner Runnable needs a final copy. Its value is an IOException, null or a
				// bean, and the checks below pick the callback in that order.
				final Object result = outcome;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result instanceof IOException) {
							xiuTan.onConnectFail();
						} else if (result == null) {
							xiuTan.onFail();
						} else {
							xiuTan.onSuccess((DDXiutanBean) result);
						}
					}
				});
			}
		}).start();
	}

	// null when the service answers no 200 or no JSON object.
	private static DDXiutanBean fetch(String url) throws IOException {
		// The url is form-encoded, so a space becomes + and / becomes %2F before being appended.
		HttpURLConnection conn = (HttpURLConnection) new URL(XIUTAN_URL + URLEncoder.encode(url, "UTF-8")).openConnection();
		// getResponseCode opens the connection, so a refused or unreachable service throws
		// IOException here.
		if (conn.getResponseCode() != 200) {
			return null;
		}
		// The \A delimiter makes next() return the whole stream as one token. An empty body gives
		// "", which JSONObject rejects, so fetch returns null.
		Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
		String body = scanner.hasNext() ? scanner.next() : "";
		// Scanner swallows read errors, so they are rethrown here to reach onConnectFail instead
		// of handing a cut-off body to the parser.
		if (scanner.ioException() != null) {
			throw scanner.ioException();
		}
		try {
			JSONObject json = new JSONObject(body);
			JSONArray download = json.optJSONArray("download");
			DDXiutanBean bean = new DDXiutanBean();
			bean.download = new ArrayList<ArrayList<String>>();
			// A missing download array yields a bean with an empty list, not null. An element that
			// is not an array throws JSONException and voids the whole result.
			for (int i = 0; download != null && i < download.length(); i++) {
				JSONArray parts = download.getJSONArray(i);
				ArrayList<String> entry = new ArrayList<String>();
				for (int j = 0; j < parts.length(); j++) {
					entry.add(parts.getString(j));
				}
				bean.download.add(entry);
			}
			return bean;
		} catch (JSONException e) {
			return null;
		}
	}
}
