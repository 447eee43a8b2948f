/*
 * Lets a background task tell its caller that it finished or was cancelled.
 */
package a201707.appli.a8bit.jp.checkcarender.Sync;

public interface AsyncTaskCallbacks {
    void onTaskFinished();
    void onTaskCancelled();
}
