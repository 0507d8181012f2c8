/*
 * Gives each install one identifier: setContext must run first, the first createUUID writes a
 * random UUID to a file in app storage, and later calls read that file back.
 */
package jp.co.welrovan.game;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public class FileUtil {
	private static final String UUID_FILE = "uuid";
	private static Context context;

	public static void setContext(Context c) {
		context = c;
	}

	// この端末のUUID: 初回に作ってファイルに保存し、以降は同じ値を返す
	public static String createUUID() {
		File file = new File(context.getFilesDir(), UUID_FILE);
		try {
			if (file.exists()) {
				// trim drops any whitespace around the stored value.
				return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
			}
			String uuid = UUID.randomUUID().toString();
			Files.write(file.toPath(), uuid.getBytes(StandardCharsets.UTF_8));
			return uuid;
		} catch (IOException e) {
			Log.e("FileUtil", "createUUID", e);
			// On an I/O failure, a fresh UUID is returned without being saved, so it can differ
			// from call to call.
			return UUID.randomUUID().toString();
		}
	}
}
