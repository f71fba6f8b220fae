/*
 * Draws an image captcha and keeps its text for comparison with user input. Each character gets a
 * random colour, boldness, skew and spacing, and three random lines are drawn on top. The instance
 * is shared, so the stored code belongs to the last image drawn; a second createBitmap makes the
 * earlier image's code stop matching getCode.
 */
package com.rennorix.qingtingmeeting.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：每次 createBitmap() 生成新的4位随机码并画到位图上，getCode() 返回最近一次的码
 */
public class CheckCodeUtils {

    private static final char[] CHARS = {
            '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'
    };

    private static CheckCodeUtils checkCodeUtils;

    //验证码位数
    private static final int CODE_LENGTH = 4;
    //字体大小
    private static final int FONT_SIZE = 60;
    //干扰线条数
    private static final int LINE_NUMBER = 3;
    //位图宽高
    private static final int WIDTH = 240, HEIGHT = 100;
    //文字起点与间距
    private static final int BASE_PADDING_LEFT = 20, RANGE_PADDING_LEFT = 20;
    /**
     * The baseline y is 70 plus 0 to 14, so 70 to 84. With 60-pixel text in a 100-pixel-high
     * bitmap, this puts the text roughly in the middle.
     */
    private static final int BASE_PADDING_TOP = 70, RANGE_PADDING_TOP = 15;
    //背景色
    private static final int DEFAULT_COLOR = 0xFFE8EEF8;

    private final Random random = new Random();
    private String code = "";
    private int paddingLeft, paddingTop;

    /**
     * Created on first call and reused, so every caller shares the same latest code.
     */
    public static CheckCodeUtils getInstance() {
        if (checkCodeUtils == null) {
            checkCodeUtils = new CheckCodeUtils();
        }
        return checkCodeUtils;
    }

    /**
     * 生成验证码图片
     */
    public Bitmap createBitmap() {
        // Reset so that randomPadding treats the first character differently. While paddingLeft is
        // 0, it adds no extra gap.
        paddingLeft = 0;
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        code = createCode();

        canvas.drawColor(DEFAULT_COLOR);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(FONT_SIZE);

        for (int i = 0; i < code.length(); i++) {
            randomTextStyle(paint);
            randomPadding();
            canvas.drawText(code.charAt(i) + "", paddingLeft, paddingTop, paint);
        }

        for (int i = 0; i < LINE_NUMBER; i++) {
            drawLine(canvas, paint);
        }

        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * 最近一次生成的验证码
     */
    public String getCode() {
        return code;
    }

    private String createCode() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return builder.toString();
    }

    private void drawLine(Canvas canvas, Paint paint) {
        int color = randomColor();
        int startX = random.nextInt(WIDTH);
        int startY = random.nextInt(HEIGHT);
        int stopX = random.nextInt(WIDTH);
        int stopY = random.nextInt(HEIGHT);
        // The stroke width and colour are set on the same Paint used for the text. The text is
        // already drawn at this point, so the characters are not affected.
        paint.setStrokeWidth(1);
        paint.setColor(color);
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    private int randomColor() {
        // Each channel stays in 0 to 199, so no colour reaches full brightness against the light
        // background.
        int red = random.nextInt(200);
        int green = random.nextInt(200);
        int blue = random.nextInt(200);
        return Color.rgb(red, green, blue);
    }

    private void randomTextStyle(Paint paint) {
        paint.setColor(randomColor());
        paint.setFakeBoldText(random.nextBoolean());
        // nextInt(11) / 10 gives 0.0 to 1.0 in steps of 0.1. A random sign is applied, and halving
        // keeps the skew between -0.5 and 0.5.
        float skewX = random.nextInt(11) / 10f;
        skewX = random.nextBoolean() ? skewX : -skewX;
        paint.setTextSkewX(skewX / 2);
    }

    private void randomPadding() {
        // The first character lands at x = 20 plus 0 to 19, so 20 to 39. Each later character adds
        // 20 plus 0 to 19 plus 60 / 3 = 20, so 40 to 59. The fourth character therefore starts
        // between x = 140 and x = 216.
        paddingLeft += BASE_PADDING_LEFT + random.nextInt(RANGE_PADDING_LEFT) + (paddingLeft == 0 ? 0 : FONT_SIZE / 3);
        paddingTop = BASE_PADDING_TOP + random.nextInt(RANGE_PADDING_TOP);
    }
}
