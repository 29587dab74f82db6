/*
 * Ties a web-view screen's progress layout to a WebViewFragment's loading state. setVariable with
 * id 31 registers the fragment in observation slot 0 and stores it in mFragment. When the fragment
 * reports a change, onChangeFragment sets a dirty bit, and executeBindings reads getLoading and
 * passes it to the progress layout. The toolbar and web view are found by id and go to
 * BaseWebViewBinding. Flags are set under the object lock and are taken and cleared at the start
 * of each pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.muzal.app.R;
import com.renrerel.app.ui.webview.WebViewFragment;

import net.zenvevik.progresslayouts.ProgressLinearLayout;

public class WebViewBinding extends BaseWebViewBinding  {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.toolbar, 1);
        VIEW_IDS.put(R.id.web_view, 2);
    }
    // views
    public final ProgressLinearLayout progressLayout;

    public WebViewBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the progress layout root, and 1 and 2 are the toolbar and web view
        // placed through VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
    }

    private WebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
            (Toolbar) bindings[1]
            , (WebView) bindings[2]
            );
        this.progressLayout = (ProgressLinearLayout) bindings[0];
        this.progressLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (31 == variableId) {
            WebViewFragment Fragment = (WebViewFragment) variable;
            updateRegistration(0, Fragment);
            this.mFragment = Fragment;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(31);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragment((WebViewFragment) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 (all properties) sets bit 0x1, and id 37 sets bit 0x2, which the flag mapping
     * names fragment.loading. Returning true lets the library schedule a rebind; any other id is
     * ignored.
     */
    private boolean onChangeFragment(WebViewFragment Fragment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WebViewFragment fragment = this.mFragment;
        boolean loading = false;

        // Mask 0x7 covers the fragment, loading and invalidate-all bits alike, so any of them
        // rereads loading. Example: the fragment reports id 37, the flags become 0x2, getLoading
        // returns true and the layout is set to loading; with no fragment, loading stays false.
        if ((dirtyFlags & 0x7L) != 0 && fragment != null) {
                // read fragment.loading
                loading = fragment.getLoading();
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.progressLayout.setLoading(loading);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): fragment.loading
        flag 2 (0x4L): null
    flag mapping end*/
}
