package me.stream.start;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web engine behind the app's WebView (host code, not the app's; named in src/test/resources/robolectric.properties,
 * so the start command and the tests both use it): Robolectric's WebView loads nothing. This one loads each page the
 * app asks for as the engine does, after the call returns: it asks the app's WebViewClient first
 * ({@code shouldInterceptRequest}; a response it gives is the page), else fetches the page with the cookies Android's
 * CookieManager holds for it (keeping the ones it sets, and following its redirects) -- the site's pages from the stub
 * server when {@code me.stream.apiBase} points the app there --, then tells the client and the chrome client it has
 * finished, and draws the page's text (a page given as data, too). The step {@code web:<link id>} ({@link #tapLink})
 * taps the link with that id on the shown page: the client may take it ({@code shouldOverrideUrlLoading}), else the
 * WebView loads it as above.
 */
@Implements(WebView.class)
public class WebPage extends ShadowWebView {
  private static final OkHttpClient HTTP = new OkHttpClient.Builder().followRedirects(false).build();
  private static final String SITE_HOST = "www.videoportal.example";

  @RealObject
  private WebView realWebView;
  private String html;

  @Implementation
  @Override
  protected void loadUrl(String url) {
    super.loadUrl(url);
    new Handler(Looper.getMainLooper()).post(() -> load(url));
  }

  @Implementation
  @Override
  protected void loadData(String data, String mimeType, String encoding) {
    super.loadData(data, mimeType, encoding);
    new Handler(Looper.getMainLooper()).post(() -> show(data));
  }

  private void load(String url) {
    WebViewClient client = getWebViewClient() != null ? getWebViewClient() : new WebViewClient();
    boolean web = url.startsWith("http");
    client.onPageStarted(realWebView, url, null);
    WebResourceResponse intercepted = web ? client.shouldInterceptRequest(realWebView, url) : null;
    try {
      show(intercepted != null ? read(intercepted.getData()) : web ? fetch(url) : "");
    } catch (IOException e) {
      show("");
      client.onReceivedError(realWebView, WebViewClient.ERROR_CONNECT, e.toString(), url);
    }
    client.onPageFinished(realWebView, url);
    WebChromeClient chrome = getWebChromeClient();
    if (chrome != null) {
      chrome.onProgressChanged(realWebView, 100);
    }
  }

  private void show(String page) {
    html = page;
    realWebView.setWillNotDraw(false);
    realWebView.requestLayout();
    realWebView.invalidate();
  }

  /** Sized as its parent lays it out, a wrap_content height to the page: Android's WebView leaves both to its engine. */
  @Implementation
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = View.getDefaultSize(0, widthMeasureSpec);
    int content = html == null || html.isEmpty() ? 0 : text(width).getHeight() + 2 * margin();
    realWebView.new PrivateAccess().setMeasuredDimension(width, View.resolveSize(content, heightMeasureSpec));
  }

  @Implementation
  protected boolean setFrame(int left, int top, int right, int bottom) {
    return realWebView.new PrivateAccess().super_setFrame(left, top, right, bottom);
  }

  /** The page's text on a white page, as the engine shows a page without styles. */
  @Implementation
  protected void onDraw(Canvas canvas) {
    canvas.drawColor(Color.WHITE);
    canvas.save();
    canvas.translate(margin(), margin());
    text(realWebView.getWidth()).draw(canvas);
    canvas.restore();
  }

  private StaticLayout text(int width) {
    CharSequence text = Html.fromHtml(html == null ? "" : html.replaceAll("(?s)<head>.*</head>", ""), Html.FROM_HTML_MODE_COMPACT);
    TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    paint.setTextSize(16 * realWebView.getResources().getDisplayMetrics().scaledDensity);
    paint.linkColor = Color.BLUE;
    return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, width - 2 * margin())).build();
  }

  private int margin() {
    return Math.round(8 * realWebView.getResources().getDisplayMetrics().density);
  }

  /** Taps the link with this id on the page the activity's WebView shows. */
  static void tapLink(Activity activity, String linkId) {
    WebView webView = AppDriver.find(activity, WebView.class);
    WebPage page = Shadow.extract(webView);
    if (page.html == null) {
      throw new IllegalStateException("the WebView has loaded no page");
    }
    String pageUrl = page.getLastLoadedUrl();
    Matcher m = Pattern.compile("<a(?=[^>]*\\bid=\"" + Pattern.quote(linkId) + "\")[^>]*\\bhref=\"([^\"]*)\"").matcher(page.html);
    if (!m.find()) {
      throw new IllegalArgumentException("no link with id " + linkId + " on " + pageUrl);
    }
    HttpUrl base = pageUrl == null ? null : HttpUrl.parse(pageUrl);
    String link = m.group(1).replace("&amp;", "&");
    String href = base == null ? link : base.resolve(link).toString();
    WebViewClient client = page.getWebViewClient();
    if (client == null || !client.shouldOverrideUrlLoading(webView, href)) {
      webView.loadUrl(href);
    }
  }

  /** The page at this URL, fetched from the stub server when it is one of the site's and the app is pointed there. */
  private static String fetch(String url) throws IOException {
    HttpUrl from = HttpUrl.parse(url);
    String apiBase = System.getProperty("me.stream.apiBase");
    if (apiBase != null && from.host().equals(SITE_HOST)) {
      HttpUrl stub = HttpUrl.parse(apiBase);
      from = from.newBuilder().scheme(stub.scheme()).host(stub.host()).port(stub.port()).build();
    }
    Request.Builder request = new Request.Builder().url(from);
    String cookies = CookieManager.getInstance().getCookie(url);
    if (cookies != null && !cookies.isEmpty()) {
      request.header("Cookie", cookies);
    }
    try (Response response = HTTP.newCall(request.build()).execute()) {
      for (String setCookie : response.headers("Set-Cookie")) {
        CookieManager.getInstance().setCookie(url, setCookie);
      }
      String location = response.isRedirect() ? response.header("Location") : null;
      HttpUrl next = location == null ? null : HttpUrl.parse(url).resolve(location);
      if (next != null) {
        return fetch(next.toString());
      }
      return response.body() == null ? "" : response.body().string();
    }
  }

  private static String read(InputStream data) throws IOException {
    if (data == null) {
      return "";
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (InputStream in = data) {
      in.transferTo(bytes);
    }
    return bytes.toString(StandardCharsets.UTF_8);
  }
}
