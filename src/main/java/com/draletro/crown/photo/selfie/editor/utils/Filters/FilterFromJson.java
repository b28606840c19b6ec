package com.draletro.crown.photo.selfie.editor.utils.Filters;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Builds a filter from a JSON config file in the assets: {"intensity": 1.0, "colorMatrix": [16
 * numbers, row after row for R, G, B and A]}.
 */
public class FilterFromJson {

    private Context context;
    private String assetPath;

    public FilterFromJson(Context context, String assetPath) {
        this.context = context;
        this.assetPath = assetPath;
    }

    /**
     * A file that cannot be read or parsed gives the plain filter, which leaves the picture as it
     * is.
     */
    public GPUImageFilter createFiltreFromJson() {
        try (InputStream in = context.getAssets().open(assetPath);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONObject config = new JSONObject(scanner.next());
            JSONArray matrix = config.getJSONArray("colorMatrix");
            float[] colorMatrix = new float[16];
            for (int i = 0; i < colorMatrix.length; i++) {
                colorMatrix[i] = (float) matrix.getDouble(i);
            }
            return new GPUImageColorMatrixFilter((float) config.getDouble("intensity"), colorMatrix);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return new GPUImageFilter();
        }
    }
}
