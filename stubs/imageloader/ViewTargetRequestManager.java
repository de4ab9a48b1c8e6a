// Stand-in for Coil's view-target request manager (kept on a target's view; outside coil.request, which holds the library's own class): currentRequest is the view's current request.
package imageloader;

public final class ViewTargetRequestManager {
    public ViewTargetRequestDelegate currentRequest;
}
