// Stand-in for the Task API's OnCompleteListener under its other name (tasks.CompleteListener, onEvent).
package events;

import tasks.CompleteListener;

public interface EventHandler extends CompleteListener {
}
