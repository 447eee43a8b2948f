/*
 * Loads the stamp catalog from the bundled icon.csv asset into ListIcon objects, one per data row,
 * in file order.
 */
package a201707.appli.a8bit.jp.checkcarender.Common;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * assets/icon.csv（id,title,icon_name,keywords,category_id,sort_no,version_code）を読み込む
 */
public class CsvReader {

    private static final String TAG = "CsvReader";

    public List<ListIcon> reader(Context context) {
        List<ListIcon> list = new ArrayList<>();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                context.getAssets().open("icon.csv"), StandardCharsets.UTF_8))) {
            // The first line is always skipped as the header.
            br.readLine(); // ヘッダー行
            String line;
            while ((line = br.readLine()) != null) {
                // Blank or whitespace-only lines are skipped.
                if (line.trim().isEmpty()) continue;
                // The -1 limit keeps trailing empty fields, so a row ending in a comma still
                // yields seven columns. Every comma splits the row, since no quoting is
                // recognized.
                String[] col = line.split(",", -1);
                ListIcon icon = new ListIcon();
                // Numeric columns are trimmed before parsing. A non-numeric value throws
                // NumberFormatException, which is not caught here.
                icon.setId(Integer.parseInt(col[0].trim()));
                icon.setTitle(col[1]);
                icon.setIconName(col[2]);
                icon.setKeywords(col[3]);
                icon.setCategoryId(Integer.parseInt(col[4].trim()));
                icon.setSortNo(Integer.parseInt(col[5].trim()));
                icon.setVersionCode(Integer.parseInt(col[6].trim()));
                list.add(icon);
            }
        } catch (IOException e) {
            // On a read error the rows parsed so far are returned, and a missing asset gives an
            // empty list.
            Log.e(TAG, "csv read error:" + e.getMessage());
        }
        return list;
    }
}
