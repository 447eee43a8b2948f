/*
 * Keeps icon_mst in step with Define.ICON_VERSION. IconVersionCheck compares the version stored in
 * the "8bitMemo" preferences with that constant, and on any difference calls createInitData and
 * then saves the constant as the new stored version, returning true only in that case.
 * createInitData empties icon_mst and refills it from the rows CsvReader returns, keeping only
 * rows whose version code is not newer than the constant. The preference file here is separate
 * from the one Common uses for its stamp version.
 */
package a201707.appli.a8bit.jp.checkcarender.Common;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;

public class CommonIcon extends Common{

    private static final String TAG ="CommonIcon";

    /*
    * バージョンチェックして、インポート
    * */
    public static boolean IconVersionCheck(final Context context)
    {
        boolean is_import = false;
        //shared preferenceからアイコンのバージョンを取得
        SharedPreferences pref = context.getSharedPreferences("8bitMemo",Context.MODE_PRIVATE);
        // With no stored value the default 1 is used, so a first run imports whenever ICON_VERSION
        // is not 1.
        int currentVersion = pref.getInt("iconVersion", 1);
        Log.d(TAG,"currentVersion:" + currentVersion);
        Log.d(TAG,"ICON_VERSION:" + Define.ICON_VERSION);
        // Any mismatch triggers the import, whether the constant went up or down.
        if(currentVersion != Define.ICON_VERSION){
            //保存済みのアイコンバージョンと違えばインポート
            createInitData(context);
            Log.d(TAG,"iconVersion:" + Define.ICON_VERSION);
            SharedPreferences.Editor editor = pref.edit();
            // The version is saved only after createInitData has returned.
            editor.putInt("iconVersion", Define.ICON_VERSION);
            editor.apply();
            editor.commit();
            is_import = true;
        }
        return is_import;
    }

    /*
    * CSVのアイコンデーターでicon_mstを作り直す
    * */
    public static void createInitData(final Context context)
    {

        Log.d(TAG,"createInitData アイコンのインポート処理");
        //データーベースのインポート作成
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, null);
        SQLiteDatabase db ;
        db = helper.getWritableDatabase();
        //一旦、データーを全て削除してから処理
        db.delete("icon_mst", null, null);

        ContentValues record = new ContentValues();
        //csvファイルの読み込み
        CsvReader csvReader = new CsvReader();
        List<ListIcon> icon_list = csvReader.reader(context);

        for (int i = 0; i < icon_list.size(); i++) {
            int version_code = icon_list.get(i).getVersionCode();
            Log.d(TAG,"アプリアイコンバージョン:" + version_code + " ICON_VERSION:" + Define.ICON_VERSION);

            // Rows for later versions are skipped, e.g. with ICON_VERSION 5 a row of version 6 is
            // left out and one of version 5 is inserted.
            if (version_code <= Define.ICON_VERSION)
            {
                // The record is cleared before and after each insert so that no column carries
                // over from the previous row.
                record.clear();
                record.put("id", icon_list.get(i).getId());
                record.put("title", icon_list.get(i).getTitle());
                record.put("icon_name",icon_list.get(i).getIconName());
                record.put("keywords", icon_list.get(i).getKeywords());
                record.put("category_id", icon_list.get(i).getCategoryId());
                record.put("sort_no", icon_list.get(i).getSortNo());
                record.put("version_code", icon_list.get(i).getVersionCode());

                db.insert("icon_mst", null, record);
                record.clear();
                Log.d(TAG, "createInitData 新規登録 getId:" + icon_list.get(i).getId() + " getTitle:" + icon_list.get(i).getTitle() + " icon_version:" + version_code + " current_icon_version:" + Define.ICON_VERSION);
            }
        }
        db.close();
    }
}
