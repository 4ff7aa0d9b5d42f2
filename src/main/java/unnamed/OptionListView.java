/*
 * Gives radio rows their layout and receives the index and value confirmed by a successful submit.
 */
package unnamed;

public interface OptionListView extends DataRequestService {

  int getItemLayoutId();

  void onOptionSelected(int selectedIndex,String value);

}
