package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat emoji table. Messages carry an emoji as its name in brackets, such as "[微笑]"; the
 * picker and the text views show the matching Unicode emoji, drawn as an image.
 */
public class EmojiCatalog {

    /**
     * Name, emoji, name, emoji, ... in picker order.
     */
    private static final String[] EMOJI = {
            "[微笑]", "😊", "[大笑]", "😄", "[呲牙]", "😁", "[偷笑]", "🤭", "[可爱]", "😋", "[害羞]", "😳",
            "[色]", "😍", "[亲亲]", "😘", "[得意]", "😎", "[调皮]", "😜", "[眨眼]", "😉", "[思考]", "🤔",
            "[疑问]", "😕", "[惊讶]", "😮", "[流汗]", "😅", "[尴尬]", "😬", "[难过]", "😞", "[流泪]", "😢",
            "[大哭]", "😭", "[生气]", "😠", "[发怒]", "😡", "[睡觉]", "😴", "[无语]", "😑", "[晕]", "😵",
            "[鼓掌]", "👏", "[赞]", "👍", "[OK]", "👌", "[握手]", "🤝", "[抱拳]", "🙏", "[加油]", "💪",
            "[胜利]", "✌", "[爱心]", "❤", "[心碎]", "💔", "[玫瑰]", "🌹", "[礼物]", "🎁", "[蛋糕]", "🎂",
            "[咖啡]", "☕", "[啤酒]", "🍺", "[庆祝]", "🎉", "[太阳]", "🌞", "[月亮]", "🌙", "[火]", "🔥",
            "[红包]", "🧧", "[钱]", "💰", "[笑哭]", "😂", "[抓狂]", "😫", "[再见]", "👋", "[强]", "💯"};

    private static final Pattern NAME = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static int getEmojiCount() {
        return EMOJI.length / 2;
    }

    /**
     * The name at index, null past the end of the table.
     */
    public static String getEmoji(int index) {
        return index >= 0 && index < getEmojiCount() ? EMOJI[index * 2] : null;
    }

    /**
     * The emoji of name drawn 32dp high, null for a name not in the table.
     */
    public static Drawable getEmojiDrawable(Context context, String name) {
        for (int i = 0; i < EMOJI.length; i += 2) {
            if (EMOJI[i].equals(name)) {
                int size = (int) (32 * context.getResources().getDisplayMetrics().density);
                Drawable drawable = new EmojiDrawable(EMOJI[i + 1], size);
                drawable.setBounds(0, 0, size, size);
                return drawable;
            }
        }
        return null;
    }

    /**
     * Shows each known emoji name in text[start, start + count) as its emoji, sized to the text.
     */
    public static void setEmojiSpans(Context context, Spannable text, int start, int count) {
        int size = (int) (20 * context.getResources().getDisplayMetrics().scaledDensity);
        Matcher matcher = NAME.matcher(text);
        matcher.region(start, Math.min(text.length(), start + count));
        while (matcher.find()) {
            Drawable drawable = getEmojiDrawable(context, matcher.group());
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
                text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Draws one emoji character, centred and filling its bounds.
     */
    private static class EmojiDrawable extends Drawable {
        private final String emoji;
        private final int size;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        EmojiDrawable(String emoji, int size) {
            this.emoji = emoji;
            this.size = size;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            paint.setTextSize(bounds.height() * 0.8f);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            canvas.drawText(emoji, bounds.exactCenterX(), bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
