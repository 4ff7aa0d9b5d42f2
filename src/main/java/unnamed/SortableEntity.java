package unnamed;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Base of the entities shown in letter-indexed lists: sortLetters is the index letter, "A" to "Z"
 * or "#" for anything else. Lists may also set their own markers such as "@".
 */
public abstract class SortableEntity {

    protected String sortLetters;

    public SortableEntity() {
    }

    /**
     * A null field leaves the letters unset, so subclasses can still work them out later.
     */
    public SortableEntity(String sortField) {
        if (sortField != null) {
            sortField(sortField);
        }
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * Takes the letters from the text's first character. Chinese characters go by their pinyin
     * from API 29, where the platform can transliterate them; before that they get "#".
     */
    public void sortField(String field) {
        String head = field == null || field.isEmpty() ? "#" : field.substring(0, 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            head = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(head);
        }
        char letter = head.isEmpty() ? '#' : Character.toUpperCase(head.charAt(0));
        sortLetters = letter >= 'A' && letter <= 'Z' ? String.valueOf(letter) : "#";
    }
}
