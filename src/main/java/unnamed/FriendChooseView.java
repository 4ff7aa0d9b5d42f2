/*
 * View contract for friend choosing; the view supplies each row's layout.
 */
package unnamed;

public interface FriendChooseView extends DataRequestService {
    int getItemLayoutId();
}
