/*
 * Callback interface with a single method that receives a result string.
 */
package a201707.appli.a8bit.jp.checkcarender.Common;

/**
 * 通信結果のコールバック
 */
public interface CallBackJson {
    void CallBack(String result);
}
