/*
 * Fetches a URL with a GET request on a background thread and passes the response text to a
 * callback. doInBackground uses only params[0] as the URL. getData returns the body, or the
 * exception text if the request fails, and onPostExecute forwards that string to the CallBackJson
 * set through setOnCallBack.
 */
package a201707.appli.a8bit.jp.checkcarender.Sync;

import a201707.appli.a8bit.jp.checkcarender.Common.CallBackJson;
import a201707.appli.a8bit.jp.checkcarender.Common.Define;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequestHoliday extends AsyncTask<String, Integer, String> {

	private CallBackJson callbackjson;
	
	public static final String TAG = "ApiRequestHoliday";

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(String... params) {
		// タスク実行＆レスポンス取得
		return getData(params[0]);
	}



	// コールバック用のインターフェース
	public void setOnCallBack(CallBackJson _cb) {
		this.callbackjson = _cb;
	}
	/**
	 * 非同期処理終了後に呼ばれるメソッド方 doinbackgroundの返值を受け取る
	 */
	@Override
	protected void onPostExecute(String result) {
		callbackjson.CallBack(result);
	}


	public String getData(String _url) {
		OkHttpClient client = new OkHttpClient();
		Log.d(TAG,"_url:"+_url);
		
		// リクエストGET/POST 時で変更
		Request request = new Request.Builder()
			      .url(_url)
				.header("User-Agent", Define.USER_AGENT_NAME)
			      .get()
			      .build();

		try {
			// リクエスト送信
			Response response = client.newCall(request).execute();
			// The body is used without a null check, so a response with no body throws
			// NullPointerException, which the IOException handler does not catch.
			String _resStr = response.body().string();
			
			// Parsing only logs a non-JSON body; the text is returned either way.
			try {
				// JSON形式か確認
				new JSONObject(_resStr);
			} catch (JSONException e) {
				e.getStackTrace();
				Log.e(TAG,"json error:" + e.toString());
			}

			response.close();

			return _resStr;

		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG,"request Error:" + e.toString());
			// 例外発生時
			return e.toString();
		}
	}

}
