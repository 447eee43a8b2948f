/*
 * Runs no background work: doInBackground returns null at once, then the callbacks are told the
 * task finished, or was cancelled if cancel was called.
 */
package a201707.appli.a8bit.jp.checkcarender.Sync;

import android.os.AsyncTask;

public class RestoreAsync extends AsyncTask<Integer, Void, Integer> {

	private AsyncTaskCallbacks callbacks;

	public RestoreAsync(AsyncTaskCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Integer result) {
		callbacks.onTaskFinished();
	}

	@Override
	protected void onCancelled() {
		callbacks.onTaskCancelled();
	}

}
