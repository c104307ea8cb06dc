/*
 * Stores per-user text files in the app's private files directory, with every file name carrying a
 * prefix built from the logged-in user's phone plus "Q" when the login type is 2. The name
 * constants start from the user present at class load. Both read and write pass the name through
 * resolve, which rewrites the prefix and refreshes the constants whenever the user has changed.
 * Failures are printed and swallowed, so callers see a null read or a silent write.
 */
package com.renratra.intersection.storage;

import android.content.Context;

import com.renratra.intersection.ui.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 全都存放在App.getInstance().getFilesDir()文件夹下
 *
 */
public class FileDataUtils {

    /**
     * Computed once when the class loads and changed only inside resolve, so it always names the
     * user the constants were last built for.
     */
    private static String pre = App.getInstance().getUser_2().getPhone() + (App.getInstance().getUser_2().getNewLoginType() == 2 ? "Q" : "");
    // 黑名单
    public static String BLACK_LIST = pre + "black_list.txt";
    /**
     * These names are public and mutable, so a value read before resolve runs for a new user still
     * holds the old prefix.
     */
    public static String CITY_LIST = pre + "city_list.txt";
    public static String BANK_CARD = pre + "bank_card.txt";
    public static String TIM_FRIEND = pre + "tim_friend.txt";
    public static String TIM_CONVERSATION = pre + "tim_conversation.txt";
    public static String LOCATION_HISTORY = pre + "location_history.txt";

    /**
     * 按当前登录用户更新文件名前缀，并把旧前缀的文件名换成当前用户的
     */
    private static String resolve(String fileName) {
        // Built the same way as pre, so the two compare equal only while the same user and login
        // type stay in place.
        String current = App.getInstance().getUser_2().getPhone() + (App.getInstance().getUser_2().getNewLoginType() == 2 ? "Q" : "");
        if (!current.equals(pre)) {
            // 调用方可能在文件名前再加用户id, 所以按结尾换
            for (String name : new String[]{BLACK_LIST, CITY_LIST, BANK_CARD, TIM_FRIEND, TIM_CONVERSATION, LOCATION_HISTORY}) {
                // Only the first constant that the name ends with is rewritten, and a name
                // matching none keeps the caller's value unchanged.
                if (fileName.endsWith(name)) {
                    // Example: pre "p1", current "p2", name "7p1black_list.txt" gives "7" + "p2" +
                    // "black_list.txt" = "7p2black_list.txt"; this needs the old pre, so it must
                    // run before pre is reassigned.
                    fileName = fileName.substring(0, fileName.length() - name.length()) + current + name.substring(pre.length());
                    break;
                }
            }
            // After this every constant carries the new prefix, and later calls skip the rewrite
            // until the user changes again.
            pre = current;
            BLACK_LIST = pre + "black_list.txt";
            CITY_LIST = pre + "city_list.txt";
            BANK_CARD = pre + "bank_card.txt";
            TIM_FRIEND = pre + "tim_friend.txt";
            TIM_CONVERSATION = pre + "tim_conversation.txt";
            LOCATION_HISTORY = pre + "location_history.txt";
        }
        return fileName;
    }

    /**
     * 读文件
     *
     * @param fileName 文件名
     */
    public static String read(Context context, String fileName) {
        String res = "";
        try {
            fileName = resolve(fileName);
            // Creating a missing file first means openFileInput finds it, so a new name reads as
            // "" rather than failing.
            File file = new File(context.getFilesDir().getPath() + "/" + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileInputStream fin = context.openFileInput(fileName);
            int length = 1024;
            byte[] buffer = new byte[length];
            // 先收集全部字节再解码，避免多字节字符被缓冲区截断
            ByteArrayOutputStream builder = new ByteArrayOutputStream();
            int read;
            while ((read = fin.read(buffer)) != -1) {
                builder.write(buffer, 0, read);
            }
            fin.close();
            // Decodes with the platform default charset, the same one write uses through getBytes.
            res = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any I/O failure yields null, which callers must tell apart from the empty string of
            // an empty file.
            return null;
        }

        return res;
    }

    /**
     * 写文件
     */
    public static void write(Context context, String content, String fileName) {
        // A null content leaves any existing file untouched.
        if (content == null) {
            return;
        }
        try {
            fileName = resolve(fileName);
            File file = new File(context.getFilesDir().getPath() + "/" + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            // MODE_PRIVATE truncates, so each write replaces the whole file rather than appending.
            FileOutputStream fou = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fou.write(content.getBytes());
            fou.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
