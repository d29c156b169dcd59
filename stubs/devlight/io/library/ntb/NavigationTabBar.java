// Stand-in for the NavigationTabBar library's NavigationTabBar: a plain view. The callers only
// look it up (EditorTemplate_ViewBinding) and give it no models, so it draws no tabs.
package devlight.io.library.ntb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NavigationTabBar extends View {

    public NavigationTabBar(Context context) {
        super(context);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
