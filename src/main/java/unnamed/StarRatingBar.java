/*
 * Keeps the layout and fill state of five stars but draws nothing itself. layoutStars computes
 * each star's bounds and reports them to the listener. Touches then fill stars from their x
 * position, and the score is the sum of half-star units from 0 to 10. layoutStars must run before
 * handleTouch, because touches read the stored bounds.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class StarRatingBar {
    /**
     * Each entry is 0, 1 or 2 half units for one star; getStates returns this same array, so
     * callers see and share it.
     */
    private int[] states = new int[]{0, 0, 0, 0, 0};  // 当前score
    private List<int[]> bounds = new ArrayList<>();
    private StarRatingListener listener;
    private boolean enabled = true;

    public void layoutStars(int width, int height) {
        // Each slot is a fifth of the width less 20, with the star 4 pixels narrower and centred
        // vertically. Width 220 and height 60 give slots of 40 and stars 36 wide, with lefts at 2,
        // 42, 82, 122 and 162, top 12 and bottom 48.
        int size = (width - 20) / 5;
        int paddingTop = (height - (size - 4)) / 2;
        if (listener != null) {
            // Reports a score of 5 on every layout, whatever the stored states hold.
            listener.onScore(5);
        }
        bounds.clear();
        for (int i = 0; i < 5; i++) {
            int left = 2 + i * size;
            int right = left + size - 4;
            int top = paddingTop;
            int bottom = height - paddingTop;
            bounds.add(new int[]{left, top, right, bottom});
            if (listener != null) {
                listener.onLayout(i, left, top, right, bottom);
            }
        }
    }

    public void setScore(int s) {
        for (int i = 0; i < states.length; ++i) {
            // A score maps to half units: 7 fills stars 1 to 3, makes star 4 half and leaves star
            // 5 empty. Values above 10 fill every star, and values below 1 empty all of them.
            if (s >= (i + 1) * 2) {
                states[i] = 2;
            } else if (s == (i + 1) * 2 - 1) {  // 切换半角星
                states[i] = 1;
            } else {
                states[i] = 0;
            }
        }
    }

    public int getScore() {
        // Counting stops at the first star that is not full, so states 2, 1, 2, 0, 0 give 3, not
        // 5.
        int score = 0;
        for (int s : states) {
            if (s == 2) {
                score += 2;
            } else if (s == 1) {
                score += 1;
                break;
            } else {
                break;
            }
        }
        return score;
    }

    public int[] getStates() {
        return states;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean handleTouch(float x) {
        boolean changed = false;
        if (this.enabled) {
            for (int i = 0; i < states.length; ++i) {
                int left = bounds.get(i)[0];
                int right = bounds.get(i)[2];
                // Each star is tested against x. A star wholly left of x, or one with x in its
                // right half, becomes full; x in the left half makes it half; a star right of x
                // empties. An x exactly on a left edge, centre or right edge matches no branch, so
                // that star is unchanged. With the 220-wide layout, x = 50 gives full, half, then
                // three empty, a score of 3.
                int center = (left + right) / 2;
                if (x > right) {
                    if (states[i] != 2) {
                        states[i] = 2;
                        changed = true;
                    }
                } else if (center < x && x < right) {
                    if (states[i] != 2) {
                        states[i] = 2;
                        changed = true;
                    }
                } else if (left < x && x < center) {
                    if (states[i] != 1) {
                        states[i] = 1;
                        changed = true;
                    }
                } else if (x < left) {
                    // The first star never drops below half from a touch, so touching left of
                    // every star still leaves a score of 1.
                    if (i == 0 && states[0] != 1) {
                        states[0] = 1;
                        changed = true;
                    } else if (i != 0 && states[i] != 0) {
                        states[i] = 0;
                        changed = true;
                    }
                }
            }
        }
        // True only when at least one star's state changed.
        return changed;
    }

    public void setListener(StarRatingListener listener) {
        this.listener = listener;
    }

    public interface StarRatingListener {
        void onScore(int score);

        void onLayout(int i, int left, int top, int right, int bottom);
    }
}
