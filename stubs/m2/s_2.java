// Stand-in for Coil's view-target request delegate (a request bound to a view's lifecycle) under its r8 name: h the view target, i the lifecycle it observes, j the request's job.
package m2;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;

import coil.target.ImageViewTarget;
import kotlinx.coroutines.Job;

public final class s_2 implements DefaultLifecycleObserver {
    public final ImageViewTarget h;
    public final Lifecycle i;
    public final Job j;

    public s_2(ImageViewTarget h, Lifecycle i, Job j) {
        this.h = h;
        this.i = i;
        this.j = j;
    }
}
