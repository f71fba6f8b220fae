// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib): the swipe-to-close settings of a
// SwipeBackActivity. The stand-in keeps the settings; the swipe gesture itself is not provided.
package me.imid.swipebacklayout.lib;

public class SwipeBackLayout {
    private boolean enabled = true;
    private int edgeFlags;

    public void setEnableGesture(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }
}
