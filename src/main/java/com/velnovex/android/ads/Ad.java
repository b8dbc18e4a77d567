/*
 * Holds one advertisement and the logic to build it from a server JSON reply, fetch its pictures
 * and act on a click. createAd parses the reply, rejects it when the url is missing or not http or
 * https, picks an icon or a full image by the adtype value, and fetches that picture
 * synchronously. clicked runs on a new thread. A web ad opens its click URL directly, while a
 * phone-dial ad is first posted to the click URL and opens its tel: link only on a 200 reply. The
 * optional NetworkListener is told when that work starts and ends.
 */
package com.velnovex.android.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

class Ad {
	/**
	 * Used as both the connect and the read timeout for the click POST.
	 */
	private static int CLICK_REQUEST_TIMEOUT = 5 * 1000; // 5 seconds

	public long adid;
	public int cost;
	public String billtype;
	public int showImageType;
	// necessary to render the ad
	private String text;
	private String clickURL;
	private String dialURL;
	private String iconURL;
	private Bitmap icon;
	private String imageURL;
	private Bitmap image;
	private int imageWidth;
	private int imageHeight;
	// specified by the server to indicate the request interval we should use
	private int requestInterval = -1;
	private Context context;
	private String json;
	private NetworkListener networkListener;

	private Ad() {
	}

	/** Creates a fallback ad pointing at a fixed download page. */
	public static Ad createDefaultAd(Context context) {
		Ad ad = new Ad();
		ad.context = context;
		ad.clickURL = "http://d.gfan.com/web320GFA1";
		ad.text = "Android\u7cbe\u5f69\u5185\u5bb9\u514d\u8d39\u4e0b\u8f7d";
		ad.showImageType = 0;
		ad.icon = AdView.defaultIcon;
		return ad;
	}

	/** Creates an ad based on the JSON response from the server. */
	public static Ad createAd(Context context, String json) {
		// No ad results from a null or empty reply, unparsable JSON, a missing url, a non-web url,
		// or an image ad whose image cannot be fetched.
		if (json == null || json.equals("")) {
			return null;
		}

		// Create the ad
		Ad ad = new Ad();
		ad.context = context;
		ad.json = json;

		JSONObject response = null;
		try {
			response = new JSONObject(json);
		} catch (JSONException e) {
			Log.e("VELNOVEX SDK", "Failed to parse ad response:  " + json, e);
			return null;
		}

		// Billing parameters
		try {
			ad.adid = response.getLong("adid");
			ad.cost = response.getInt("cost");
			ad.billtype = response.getString("billtype");
		} catch (JSONException e) {
		}
		try {
			ad.requestInterval = response.getInt("refreq");
		} catch (JSONException e) {
		}

		// click url
		try {
			ad.clickURL = response.getString("url");
		} catch (Exception e) {
			Log.e("VELNOVEX SDK",
					"Failed to parse ad clickURL response:  " + json, e);
			return null;
		}
		if (!isWebURL(ad.clickURL)) {
			Log.e("VELNOVEX SDK", "Unsupported ad clickURL in response:  " + json);
			return null;
		}

		// Optional fields
		try {
			ad.text = response.getString("text");
			ad.showImageType = response.getInt("adtype");
			String icon = response.getString("icon");
			if (ad.showImageType == 0) {
				ad.iconURL = icon;
				ad.imageURL = null;
			} else if (ad.showImageType == 1) {
				ad.imageURL = icon;
				ad.iconURL = null;
			}
		} catch (Exception e) {
			Log.e("VELNOVEX SDK",
					"Failed to parse ad text/iconURL response:  " + json, e);
		}
		try {
			String str = response.getString("adclickurl");
			if (str != null) {
				String prefix = "wtai://wp/mc;";
				int index = str.indexOf(prefix);
				if (index >= 0) {
					ad.dialURL = "tel:" + str.substring(index + prefix.length());
				}
			}
		} catch (Exception e) {
			// ignore
		}
		// Image ads are fetched now and dropped when the fetch fails. Icon failures only log, so
		// the ad is still returned without its icon.
		if (ad.hasImage()) {
			Bitmap img = ad.getImage();
			if (img == null) {
				return null;
			}
		}
		if (ad.iconURL != null) {
			ad.getIcon();
		}

		return ad;
	}

	private static boolean isWebURL(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	public NetworkListener getNetworkListener() {
		return networkListener;
	}

	public void setNetworkListener(NetworkListener networkListener) {
		this.networkListener = networkListener;
	}

	/**
	 * Returns the place to skip to that's either a '>' or '<', followed by
	 * optional whitespace.
	 */
	private static int skipToNext(String html, int pos) {
		int end = html.length();

		// Returns -1 for an out-of-range start or when the string ends before a stop point. For
		// example, in "a> b" from 0 it finds '>' at 1, skips the space at 2 and returns 3. A '<'
		// is returned at its own position.
		if (pos < 0 || pos >= end) {
			return -1;
		}

		// Find the next '>' or '<'
		char c = html.charAt(pos);
		while (c != '>' && c != '<') {
			pos += 1;
			if (pos >= end) {
				return -1;
			}
			c = html.charAt(pos);
		}

		// After a '>', skip to the start of the following content
		if (c == '>') {
			pos += 1;
			if (pos >= end) {
				return -1;
			}
			c = html.charAt(pos);
			while (Character.isWhitespace(c)) {
				pos += 1;
				if (pos >= end) {
					return -1;
				}
				c = html.charAt(pos);
			}
		}

		return pos;
	}

	public String getHTML() {
		return json;
	}

	public String getText() {
		return text;
	}

	public boolean hasImage() {
		return imageURL != null;
	}

	public String getImageURL() {
		return imageURL;
	}

	public Bitmap getImage() {
		// Fetched on the first call with caching off and then kept. A failed fetch leaves it null,
		// so the next call tries again.
		if (image == null && imageURL != null) {
			image = fetchImage(imageURL, false);
		}
		return image;
	}

	public int getRequestInterval() {
		return requestInterval;
	}

	public void setRequestInterval(int requestInterval) {
		this.requestInterval = requestInterval;
	}

	private static Bitmap fetchImage(String imageURL, boolean useCaches) {
		Bitmap image = null;

		if (imageURL != null) {
			InputStream is = null;
			try {
				URL url = new URL(imageURL);
				URLConnection conn = url.openConnection();
				// Connect and read each wait up to 15 seconds on the calling thread.
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				conn.setUseCaches(useCaches);
				conn.connect();
				is = conn.getInputStream();
				image = BitmapFactory.decodeStream(is);
			} catch (Throwable t) {
				Log.w("VELNOVEX SDK", "Problem getting image:  " + imageURL, t);
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
		}

		return image;
	}

	public int getImageWidth() {
		// Prefers the fetched bitmap's real size and falls back to the stored field while no image
		// is loaded.
		return image != null ? image.getWidth() : imageWidth;
	}

	public int getImageHeight() {
		return image != null ? image.getHeight() : imageHeight;
	}

	public Bitmap getIcon() {
		if (icon == null && iconURL != null) {
			// Unlike full images, icons may come from the HTTP cache.
			icon = fetchImage(iconURL, true);
			if (icon == null) {
				Log.w("VELNOVEX SDK", "Could not get icon for ad from "
						+ iconURL);
			}
		}
		return icon;
	}

	public String getClickURL() {
		return clickURL;
	}

	public void clicked() {
		if (clickURL != null) {
			new Thread() {
				@Override
				public void run() {
					String destinationURL = null;
					if (networkListener != null) {
						networkListener.onNetworkActivityStart();
					}
					// With no dial URL the ad is a plain web ad, and the click URL opens without
					// any request.
					if (dialURL == null || "".equals(dialURL)) {
						destinationURL = clickURL;
					} else {
						BufferedWriter writer = null;
						try {
							URL url = new URL(clickURL);
							HttpURLConnection connection = (HttpURLConnection) url.openConnection();
							connection.setRequestMethod("POST");
							connection.setDoOutput(true);
							connection.setRequestProperty("User-Agent", AdManager.getUserAgent());
							connection.setRequestProperty("X-ADMOB-ISU", AdManager.getUserId(context));
							connection.setConnectTimeout(CLICK_REQUEST_TIMEOUT);
							connection.setReadTimeout(CLICK_REQUEST_TIMEOUT);

							// Asks the server not to redirect. Only a 200 reply unlocks the dial
							// link, so a timeout, an error or any other code leaves destinationURL
							// null and nothing opens.
							String params = "redirect=false";
							if (params != null && !TextUtils.isEmpty(params)) {
								// Send POST output.
								OutputStream out = connection.getOutputStream();
								writer = new BufferedWriter(new OutputStreamWriter(out));
								writer.write(params);
								writer.close();
							}

							// Check the response code.
							boolean gotURL = false;

							if (200 == connection.getResponseCode()) {
								gotURL = true;
							}
							if (gotURL) {
								destinationURL = dialURL;
							}
						} catch (SocketTimeoutException e) {
							// connection timeout: leave no destination
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (writer != null) {
								try {
									writer.close();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}

					if (Log.isLoggable("VELNOVEX SDK", Log.DEBUG)) {
						Log.d("VELNOVEX SDK", "Final click destination URL:  " + destinationURL);
					}

					if (destinationURL != null) {
						if (Log.isLoggable("VELNOVEX SDK", Log.DEBUG)) {
							Log.d("VELNOVEX SDK", "Opening " + destinationURL);
						}

						// Started from a non-activity context, so a new task is needed
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(destinationURL));
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							context.startActivity(i);
						} catch (Exception e) {
							Log.e("VELNOVEX SDK", "Could not open browser on ad click to " + destinationURL, e);
						}
					}
					// The end callback runs whether or not anything was opened, pairing with the
					// start callback above.
					if (networkListener != null) {
						networkListener.onNetworkActivityEnd();
					}
				}
			}.start();
		}
	}

	@Override
	public String toString() {
		String s = getText();
		return s == null ? "" : s;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Ad) {
			Ad other = (Ad) o;
			// Ads compare and hash by their text alone, with null text treated as empty, so two
			// ads with the same text are equal whatever their URLs.
			return toString().equals(other.toString());
		}
		return false;
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	interface NetworkListener {
		public void onNetworkActivityStart();

		public void onNetworkActivityEnd();
	}
}
