/*
 * Sends a receipt-check POST request off the main thread and passes the raw response text to a
 * callback. doInBackground takes four strings, in the order URL, receipt, signature and order id.
 * getData runs each of the last three through Common.get64Str, posts them as form fields and
 * returns either the response body or the exception text. onPostExecute then hands that string to
 * the CallBackJson registered with setOnCallBack, so the callback has to be set before execute is
 * called.
 */
package a201707.appli.a8bit.jp.checkcarender.Sync;

import a201707.appli.a8bit.jp.checkcarender.Common.CallBackJson;
import a201707.appli.a8bit.jp.checkcarender.Common.Common;
import a201707.appli.a8bit.jp.checkcarender.Common.Define;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequestCheckReceipt extends AsyncTask<String, Integer, String> {

	private CallBackJson callbackjson;
	
	public static final String TAG = "ApiRequestCheckReceipt";
	/**
	 * コンストラクタ
	 */
	public ApiRequestCheckReceipt() {
		Log.d(TAG, "ApiRequestCheckReceipt");
	}

	@Override
	protected void onPreExecute() {
		Log.d(TAG, "　onPreExecute");
	}

	@Override
	protected String doInBackground(String... params) {
		Log.d(TAG,"　doInBackground");
		// タスク実行＆レスポンス取得
		return getData(params[0],params[1],params[2],params[3]);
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
		// The callback is called without a null check, so a task whose callback was never set
		// throws NullPointerException here on the UI thread.
		callbackjson.CallBack(result);
	}

	public String getData(String _url, String _receipt, String _signature , String _orderId) {
		Log.d(TAG,"　getData");
		OkHttpClient client = new OkHttpClient();

		FormBody formBody = new FormBody.Builder()
				.add("receipt", Common.get64Str(_receipt))
				.add("signature", Common.get64Str(_signature))
				.add("orderId", Common.get64Str(_orderId))
				.build();

		// リクエストGET/POST 時で変更
		Request request = new Request.Builder()
			      .url(_url)
				.header("User-Agent", Define.USER_AGENT_NAME)
			      .post(formBody)
			      .build();

		try {
			// リクエスト送信
			Response response = client.newCall(request).execute();
			// requireNonNull throws NullPointerException when the response has no body, and the
			// IOException handler below does not catch it.
			String _resStr = Objects.requireNonNull(response.body()).string();

			// The parsed object is discarded: a body that is not JSON is only logged, and it is
			// still returned unchanged.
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
