/*
 * Reads a text file from the app's assets and returns its lines joined with no separators, so
 * "a\nb" comes back as "ab".
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetTextReader {

	public String readAssetText(Context context, String fileName) {
		StringBuilder sb = new StringBuilder();
		AssetManager assetManager = context.getAssets();
		// Decodes with the platform default charset. On an IOException, such as a missing asset,
		// it returns the text read so far, which may be empty.
		try (BufferedReader br = new BufferedReader(new InputStreamReader(
				assetManager.open(fileName)))) {
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
