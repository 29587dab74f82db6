/*
 * Abstract base for a web page screen that keeps a toolbar and a WebView and holds the owning
 * WebViewFragment as a variable, with the binding setup passed to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.renrerel.app.ui.webview.WebViewFragment;

public abstract class BaseWebViewBinding extends ViewDataBinding {
  public final Toolbar toolbar;

  public final WebView webView;

  public WebViewFragment mFragment;

  public BaseWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.webView = webView;
  }
}
