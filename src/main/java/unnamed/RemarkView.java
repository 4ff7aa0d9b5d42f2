/*
 * Receives RemarkViewModel's outcome: a saved remark, an edit with nothing to save, or an
 * unchanged remark.
 */
package unnamed;

public interface RemarkView extends DataRequestService {
  void onRemarkSaved(String remark);

  void finishEdit();

  void finish();
}
