// Stand-in for Coil's view-target request delegate (a request bound to a view's lifecycle; outside coil.request, which holds the library's own class): target the view target, lifecycle the lifecycle it observes, job the request's job.
package imageloader;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;

import coil.target.ImageViewTarget;
import kotlinx.coroutines.Job;

/**
 * Destroying the lifecycle does nothing here; Coil's delegate disposes its request on destroy.
 */
public final class ViewTargetRequestDelegate implements DefaultLifecycleObserver {
    public final ImageViewTarget target;
    public final Lifecycle lifecycle;
    public final Job job;

    public ViewTargetRequestDelegate(ImageViewTarget target, Lifecycle lifecycle, Job job) {
        this.target = target;
        this.lifecycle = lifecycle;
        this.job = job;
    }
}
