package me.stream.start;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * The web engine behind the app's WebView, for {@link AppDriver} (host code, not the app's): Robolectric's WebView
 * loads nothing, so the step {@code web:<link id>} does what the engine does when a person taps the link with that
 * id on the page the WebView shows: it fetches that page (with the cookies the engine holds for it, keeping the ones
 * it sets, in Android's CookieManager as the engine does), finds the link, and navigates to it the way a WebView
 * does -- asking the app's WebViewClient first ({@code shouldOverrideUrlLoading}), and loading the link only when
 * the client lets it through.
 */
final class WebPage {
  private static final OkHttpClient HTTP = new OkHttpClient.Builder().followRedirects(false).build();

  static void tapLink(Activity activity, String linkId) {
    WebView webView = AppDriver.find(activity, WebView.class);
    String pageUrl = shadowOf(webView).getLastLoadedUrl();
    if (pageUrl == null) {
      throw new IllegalStateException("the WebView has loaded no page");
    }
    String html = fetch(pageUrl);
    Matcher m = Pattern.compile("<a[^>]*\\bid=\"" + Pattern.quote(linkId) + "\"[^>]*\\bhref=\"([^\"]*)\"").matcher(html);
    if (!m.find()) {
      throw new IllegalArgumentException("no link with id " + linkId + " on " + pageUrl);
    }
    String href = resolve(pageUrl, m.group(1).replace("&amp;", "&"));
    WebViewClient client = shadowOf(webView).getWebViewClient();
    if (client == null || !client.shouldOverrideUrlLoading(webView, href)) {
      webView.loadUrl(href);
      if (client != null) {
        client.onPageFinished(webView, href);
      }
    }
  }

  private static String fetch(String url) {
    Request.Builder request = new Request.Builder().url(url);
    String cookies = CookieManager.getInstance().getCookie(url);
    if (cookies != null && !cookies.isEmpty()) {
      request.header("Cookie", cookies);
    }
    try (Response response = HTTP.newCall(request.build()).execute()) {
      List<String> setCookies = response.headers("Set-Cookie");
      for (String setCookie : setCookies) {
        CookieManager.getInstance().setCookie(url, setCookie);
      }
      return response.body() == null ? "" : response.body().string();
    } catch (IOException e) {
      throw new IllegalStateException("cannot load " + url, e);
    }
  }

  private static String resolve(String base, String href) {
    return okhttp3.HttpUrl.parse(base).resolve(href).toString();
  }

  private WebPage() {
  }
}
