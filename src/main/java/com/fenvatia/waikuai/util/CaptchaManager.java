/*
 * Each call for a bitmap draws four random characters, each with its own colour, jitter and tilt,
 * and adds five noise lines. It then keeps the lower-cased code, which getCaptchaCode returns
 * until the next bitmap. Before the first bitmap the code is "". Being one shared instance, a new
 * bitmap anywhere replaces the code every caller checks against.
 */
package com.fenvatia.waikuai.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Locale;
import java.util.Random;

/**
 * The picture code of the register screen: each bitmap carries a new random 4-character code,
 * drawn with noise lines; getCaptchaCode gives the last code in lower case.
 */
public class CaptchaManager {

    /**
     * 54 characters; 0, 1, i, l, o, I, L and O are left out. Upper and lower case match after
     * lower-casing.
     */
    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKMNPQRSTUVWXYZ";
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;

    private static CaptchaManager instance;

    private final Random random = new Random();
    private String code = "";

    public static synchronized CaptchaManager getInstance() {
        if (instance == null) {
            instance = new CaptchaManager();
        }
        return instance;
    }

    public Bitmap getCaptchaBitmap() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        for (int i = 0; i < builder.length(); i++) {
            paint.setColor(randomColor());
            // Slots are (200 − 30) / 4 = 42.5 px wide from x = 15, plus 0 to 9 px; the fourth
            // character starts between 142.5 and 151.5.
            float x = 15 + i * (WIDTH - 30) / 4f + random.nextInt(10);
            // The baseline is 52 plus 0 to 15, so from 52 to 67 of the 80 px height.
            float y = HEIGHT * 0.65f + random.nextInt(HEIGHT / 5);
            canvas.save();
            // A tilt of −15 to +14 degrees around the baseline point; save and restore keep it
            // from carrying over to the next character.
            canvas.rotate(random.nextInt(30) - 15, x, y);
            canvas.drawText(String.valueOf(builder.charAt(i)), x, y, paint);
            canvas.restore();
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 5; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        code = builder.toString().toLowerCase(Locale.ROOT);
        return bitmap;
    }

    public String getCaptchaCode() {
        return code;
    }

    private int randomColor() {
        // Channels below 160 keep text and lines darker than the 238 grey background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
