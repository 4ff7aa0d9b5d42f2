package android.databinding;

import android.view.View;

import com.alretix.vein.R;

import unnamed.*;

/**
 * What the binding compiler generates for the app and the 1.3.1 runtime loads by this name: the
 * binding class of each data-binding layout (root tag "layout/NAME_0"). Layouts the table does not
 * name get no binding (null).
 */
public class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;

    /** BR names by id, as BR declares them; 20 is unused. */
    private static final String[] BR_NAMES = {
            "_all", "icon", "backgroundColor", "background", "text", "textColor", "dialog",
            "loading", "visible", "btnEnabled", "checked", "enabled", "iconVisible", "textVisible",
            "itemId", "onBtnClick", "onOptionClick", "content", "arrowDrawable", "label", null,
            "subtitle", "title", "viewModel"
    };

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_ability_detail:
                return new AbilityDetailBinding(component, checkTag(view, layoutId));
            case R.layout.activity_ability_to_be_interested:
                return new AbilityDetailBinding2(component, checkTag(view, layoutId));
            case R.layout.activity_account_details:
                return new AccountDetailsBinding(component, checkTag(view, layoutId));
            case R.layout.activity_add_friend:
                return new LeaveMessageBinding(component, checkTag(view, layoutId));
            case R.layout.activity_add_member:
                return new ContactListBinding(component, checkTag(view, layoutId));
            case R.layout.activity_balance_withdraw_deposit:
                return new WithdrawBinding(component, checkTag(view, layoutId));
            case R.layout.activity_billing_details:
                return new BillDetailBinding(component, checkTag(view, layoutId));
            case R.layout.activity_black_list:
                return new ContactListBinding2(component, checkTag(view, layoutId));
            case R.layout.activity_chat_choose_member:
                return new ChatOptionsBinding(component, checkTag(view, layoutId));
            case R.layout.activity_chat_forward:
                return new GroupChooserBinding(component, checkTag(view, layoutId));
            case R.layout.activity_chat_group:
                return new ChatSettingsBinding(component, checkTag(view, layoutId));
            case R.layout.activity_chat_p2p:
                return new ChatDetailBinding(component, checkTag(view, layoutId));
            case R.layout.activity_chat_referral:
                return new ChatSettingsBinding2(component, checkTag(view, layoutId));
            case R.layout.activity_choose_friend:
                return new ContactListBinding3(component, checkTag(view, layoutId));
            case R.layout.activity_city_picker:
                return new FriendInfoBinding(component, checkTag(view, layoutId));
            case R.layout.activity_common_friends:
                return new ItemListBinding(component, checkTag(view, layoutId));
            case R.layout.activity_create_tag:
                return new ListRefreshBinding(component, checkTag(view, layoutId));
            case R.layout.activity_debug_crash_error:
                return new ExceptionBinding(component, checkTag(view, layoutId));
            case R.layout.activity_discover_search:
                return new DiscoverBinding(component, checkTag(view, layoutId));
            case R.layout.activity_discover_search_result:
                return new SearchResultBinding(component, checkTag(view, layoutId));
            case R.layout.activity_edit_ability:
                return new AbilityEditBinding(component, checkTag(view, layoutId));
            case R.layout.activity_edit_personal_info:
                return new PersonalInfoEditBinding(component, checkTag(view, layoutId));
            case R.layout.activity_edit_short_filed:
                return new TitledEditBinding(component, checkTag(view, layoutId));
            case R.layout.activity_friend_add:
                return new FriendRequestBinding(component, checkTag(view, layoutId));
            case R.layout.activity_friend_add_by_phone:
                return new SearchBarBinding(component, checkTag(view, layoutId));
            case R.layout.activity_friend_contact:
                return new FriendInfoBinding2(component, checkTag(view, layoutId));
            case R.layout.activity_friend_detail:
                return new AbilityDetailBinding3(component, checkTag(view, layoutId));
            case R.layout.activity_friend_edit_remark:
                return new RemarkEditBinding(component, checkTag(view, layoutId));
            case R.layout.activity_friend_list:
                return new ContactsBinding(component, checkTag(view, layoutId));
            case R.layout.activity_friend_list_by_tag:
                return new LoadMoreListBinding(component, checkTag(view, layoutId));
            case R.layout.activity_friend_new:
                return new NewFriendBinding(component, checkTag(view, layoutId));
            case R.layout.activity_friend_perhaps:
                return new ContactSearchBinding(component, checkTag(view, layoutId));
            case R.layout.activity_friend_platform:
                return new FriendDetailBinding(component, checkTag(view, layoutId));
            case R.layout.activity_friend_tag:
                return new TagListBinding(component, checkTag(view, layoutId));
            case R.layout.activity_home:
                return new HomeTabBinding(component, checkTag(view, layoutId));
            case R.layout.activity_hot_word_detail:
                return new ListWithTitleBinding(component, checkTag(view, layoutId));
            case R.layout.activity_integral_detail:
                return new SwipeListBinding(component, checkTag(view, layoutId));
            case R.layout.activity_invite_friends:
                return new InviteFriendBinding(component, checkTag(view, layoutId));
            case R.layout.activity_leave_message:
                return new LeaveMessageBinding2(component, checkTag(view, layoutId));
            case R.layout.activity_login:
                return new LoginBinding(component, checkTag(view, layoutId));
            case R.layout.activity_my_publish:
                return new MyPublishBinding(component, checkTag(view, layoutId));
            case R.layout.activity_my_share:
                return new ShareBinding(component, checkTag(view, layoutId));
            case R.layout.activity_my_wallet:
                return new WalletBinding(component, checkTag(view, layoutId));
            case R.layout.activity_need_detail:
                return new AbilityDetailBinding4(component, checkTag(view, layoutId));
            case R.layout.activity_option:
                return new OptionListBinding(component, checkTag(view, layoutId));
            case R.layout.activity_order_buy:
                return new OrderTabBinding(component, checkTag(view, layoutId));
            case R.layout.activity_order_buy_detail:
                return new OrderDetailBinding(component, checkTag(view, layoutId));
            case R.layout.activity_order_comment:
                return new CommentEditBinding(component, checkTag(view, layoutId));
            case R.layout.activity_order_place:
                return new ViewDataBindingImpl_OrderDetail(component, checkTag(view, layoutId));
            case R.layout.activity_order_sell:
                return new ViewDataBindingImpl_TabPage(component, checkTag(view, layoutId));
            case R.layout.activity_order_sell_detail:
                return new ViewDataBindingImpl_OrderAction(component, checkTag(view, layoutId));
            case R.layout.activity_order_view_comment:
                return new FeedbackDetailBinding(component, checkTag(view, layoutId));
            case R.layout.activity_personal_privacy:
                return new PrivacySettingsBinding(component, checkTag(view, layoutId));
            case R.layout.activity_privacy:
                return new PrivacyEntryBinding(component, checkTag(view, layoutId));
            case R.layout.activity_publish_ability_tag_tree:
                return new ContactListBinding4(component, checkTag(view, layoutId));
            case R.layout.activity_publish_ability_tag_tree_two:
                return new GroupListBinding(component, checkTag(view, layoutId));
            case R.layout.activity_publish_requirement:
                return new PublishAbilityBinding(component, checkTag(view, layoutId));
            case R.layout.activity_quick_publish_requirement:
                return new PublishRewardBinding(component, checkTag(view, layoutId));
            case R.layout.activity_register:
                return new RegisterFormBinding(component, checkTag(view, layoutId));
            case R.layout.activity_relation_privacy:
                return new PrivacySettingsBinding2(component, checkTag(view, layoutId));
            case R.layout.activity_relation_privacy_detail:
                return new PrivacyRelationBinding(component, checkTag(view, layoutId));
            case R.layout.activity_simple_web:
                return new WebPageBinding(component, checkTag(view, layoutId));
            case R.layout.activity_system_setting:
                return new SettingsBinding(component, checkTag(view, layoutId));
            case R.layout.activity_update_password:
                return new ResetPasswordBinding(component, checkTag(view, layoutId));
            case R.layout.activity_user_feedback:
                return new FeedbackBinding(component, checkTag(view, layoutId));
            case R.layout.activity_welcome:
                return new LogoBinding(component, checkTag(view, layoutId));
            case R.layout.activtiy_platform_recommend:
                return new RecommendListBinding(component, checkTag(view, layoutId));
            case R.layout.activtiy_platform_recommend_more:
                return new TitleListBinding(component, checkTag(view, layoutId));
            case R.layout.contact_recycler_view:
                return new ContactSideBarBinding(component, checkTag(view, layoutId));
            case R.layout.dialog_bottom:
                return new PopupDialogBinding(component, checkTag(view, layoutId));
            case R.layout.dialog_content:
                return new DialogContentBinding(component, checkTag(view, layoutId));
            case R.layout.dialog_popup:
                return new CardDialogBinding(component, checkTag(view, layoutId));
            case R.layout.fragment_ability_message_comment:
                return new ContentTextBinding(component, checkTag(view, layoutId));
            case R.layout.fragment_chat:
                return new ChatInputBinding(component, checkTag(view, layoutId));
            case R.layout.fragment_chat_expression_child:
                return new ItemListBinding2(component, checkTag(view, layoutId));
            case R.layout.fragment_chat_expression_parent:
                return new DotPagerBinding(component, checkTag(view, layoutId));
            case R.layout.fragment_chat_function_page:
                return new GroupListBinding2(component, checkTag(view, layoutId));
            case R.layout.fragment_conversation:
                return new OptionListBinding2(component, checkTag(view, layoutId));
            case R.layout.fragment_discover:
                return new TabPagerBinding(component, checkTag(view, layoutId));
            case R.layout.fragment_discover_need:
                return new RefreshListBinding(component, checkTag(view, layoutId));
            case R.layout.fragment_discover_recommend:
                return new RefreshPageBinding(component, checkTag(view, layoutId));
            case R.layout.fragment_mine:
                return new ProfileBinding(component, checkTag(view, layoutId));
            case R.layout.fragment_my_publish_ability:
                return new RefreshRecyclerBinding(component, checkTag(view, layoutId));
            case R.layout.fragment_my_publish_requirement:
                return new RefreshLoadMoreBinding(component, checkTag(view, layoutId));
            case R.layout.fragment_order_buy:
                return new TextRecyclerBinding(component, checkTag(view, layoutId));
            case R.layout.fragment_order_sell:
                return new RefreshListBinding2(component, checkTag(view, layoutId));
            case R.layout.item_ability_message_comment:
                return new StarCommentItemBinding(component, checkTag(view, layoutId));
            case R.layout.item_ability_to_be_interested:
                return new ClickableTextBinding(component, checkTag(view, layoutId));
            case R.layout.item_account_details:
                return new BillDetailItemBinding(component, checkTag(view, layoutId));
            case R.layout.item_chat_message_media:
                return new ChatMediaBinding(component, checkTag(view, layoutId));
            case R.layout.item_chat_message_receiver:
                return new ItemChatMessageBinding(component, checkTag(view, layoutId));
            case R.layout.item_chat_message_sender:
                return new ChatMessageItemBinding(component, checkTag(view, layoutId));
            case R.layout.item_chat_tip:
                return new TextLabelBinding(component, checkTag(view, layoutId));
            case R.layout.item_city_picker:
                return new CityItemBinding(component, checkTag(view, layoutId));
            case R.layout.item_common_friends:
                return new SubmitBarBinding(component, checkTag(view, layoutId));
            case R.layout.item_conversation:
                return new MessageItemBinding(component, checkTag(view, layoutId));
            case R.layout.item_create_tag:
                return new SystemMessageBinding(component, checkTag(view, layoutId));
            case R.layout.item_create_tag_foot:
                return new CommonTextBinding(component, checkTag(view, layoutId));
            case R.layout.item_create_tag_head:
                return new EditTextBinding(component, checkTag(view, layoutId));
            case R.layout.item_dialog_input:
                return new InputFieldBinding(component, checkTag(view, layoutId));
            case R.layout.item_dialog_option:
                return new SelectableTextBinding(component, checkTag(view, layoutId));
            case R.layout.item_dialog_order_cancel:
                return new ReasonDialogBinding(component, checkTag(view, layoutId));
            case R.layout.item_dialog_order_pay:
                return new PayChannelBinding(component, checkTag(view, layoutId));
            case R.layout.item_dialog_order_refund_detail:
                return new OrderPriceBinding(component, checkTag(view, layoutId));
            case R.layout.item_dialog_order_refund_submit:
                return new RefundReasonBinding(component, checkTag(view, layoutId));
            case R.layout.item_dialog_progress_bar:
                return new DownloadProgressBinding(component, checkTag(view, layoutId));
            case R.layout.item_dialog_share:
                return new ImageButtonsBinding(component, checkTag(view, layoutId));
            case R.layout.item_dialog_title:
                return new TruncatedTextBinding(component, checkTag(view, layoutId));
            case R.layout.item_discover_hot_word:
                return new SingleTextBinding(component, checkTag(view, layoutId));
            case R.layout.item_discover_hot_words:
                return new ViewBindingFrameLayout(component, checkTag(view, layoutId));
            case R.layout.item_discover_need:
                return new ItemCardBinding(component, checkTag(view, layoutId));
            case R.layout.item_discover_platform_recom_abilitys:
                return new SectionBinding(component, checkTag(view, layoutId));
            case R.layout.item_discover_platform_recommend:
                return new CardItemBinding(component, checkTag(view, layoutId));
            case R.layout.item_friend:
                return new FriendTypeBinding(component, checkTag(view, layoutId));
            case R.layout.item_friend_ability:
                return new ImageListItemBinding(component, checkTag(view, layoutId));
            case R.layout.item_friend_detail_tab:
                return new TabCardBinding(component, checkTag(view, layoutId));
            case R.layout.item_friend_list_by_tag:
                return new ImageItemBinding(component, checkTag(view, layoutId));
            case R.layout.item_friend_list_by_tag_foot:
                return new AddFriendTagBinding(component, checkTag(view, layoutId));
            case R.layout.item_friend_list_by_tag_head:
                return new SearchInputBinding(component, checkTag(view, layoutId));
            case R.layout.item_friend_need:
                return new ExpiryInfoBinding(component, checkTag(view, layoutId));
            case R.layout.item_friend_perhaps:
                return new FriendItemBinding(component, checkTag(view, layoutId));
            case R.layout.item_friend_request:
                return new ReviewStatusBinding(component, checkTag(view, layoutId));
            case R.layout.item_friend_top:
                return new TopFunctionItemBinding(component, checkTag(view, layoutId));
            case R.layout.item_friend_top_placeholder:
                return new ItemDividerBinding(component, checkTag(view, layoutId));
            case R.layout.item_frieng_tag:
                return new BracketedTextBinding(component, checkTag(view, layoutId));
            case R.layout.item_gold:
                return new TransactionInfoBinding(component, checkTag(view, layoutId));
            case R.layout.item_group_member:
                return new MemberAvatarBinding(component, checkTag(view, layoutId));
            case R.layout.item_load_more:
                return new RefreshLoadMoreFooterBinding(component, checkTag(view, layoutId));
            case R.layout.item_load_more_deprecated:
                return new LoadMoreFooterBinding(component, checkTag(view, layoutId));
            case R.layout.item_my_publish_ability:
                return new CardItemBinding2(component, checkTag(view, layoutId));
            case R.layout.item_my_publish_ability_image:
                return new ImageItemBinding2(component, checkTag(view, layoutId));
            case R.layout.item_my_publish_ability_tag_tree:
                return new ClickableTextBinding2(component, checkTag(view, layoutId));
            case R.layout.item_my_publish_ability_tag_tree_two:
                return new ClickableLabelBinding(component, checkTag(view, layoutId));
            case R.layout.item_my_publish_options_ability_dialog:
                return new FourButtonItemBinding(component, checkTag(view, layoutId));
            case R.layout.item_my_publish_options_requirement_dialog:
                return new ThreeButtonItemBinding(component, checkTag(view, layoutId));
            case R.layout.item_my_publish_requirement:
                return new CardItemBinding3(component, checkTag(view, layoutId));
            case R.layout.item_my_publish_requirement_image:
                return new ImageItemBinding3(component, checkTag(view, layoutId));
            case R.layout.item_option_in_page:
                return new ToggleItemBinding(component, checkTag(view, layoutId));
            case R.layout.item_order_buy:
                return new OrderItemBinding(component, checkTag(view, layoutId));
            case R.layout.item_order_detail:
                return new OrderDetailBinding2(component, checkTag(view, layoutId));
            case R.layout.item_order_progress:
                return new OrderProgressBinding(component, checkTag(view, layoutId));
            case R.layout.item_order_sell:
                return new OrderItemBinding2(component, checkTag(view, layoutId));
            case R.layout.item_privacy_choose_friend:
                return new ProductItemBinding(component, checkTag(view, layoutId));
            case R.layout.item_referral_detail:
                return new ReferralMemberBinding(component, checkTag(view, layoutId));
            case R.layout.item_referral_progress:
                return new StatusItemBinding(component, checkTag(view, layoutId));
            case R.layout.part_discover_search_box:
                return new EditTextBinding2(component, checkTag(view, layoutId));
            case R.layout.view_btn_submit:
                return new SubmitButtonBinding(component, checkTag(view, layoutId));
            case R.layout.view_load_more:
                return new LoadMoreBinding(component, checkTag(view, layoutId));
            case R.layout.view_loading:
                return new VisibilityImageBinding(component, checkTag(view, layoutId));
            case R.layout.view_net_connect_hint:
                return new TextWithVisibilityBinding(component, checkTag(view, layoutId));
            case R.layout.view_subtitle:
                return new OptionItemBinding(component, checkTag(view, layoutId));
            case R.layout.view_title_bar:
                return new TitleBarBinding(component, checkTag(view, layoutId));
            case R.layout.view_verification_code_box:
                return new VerificationCodeBoxBinding(component, checkTag(view, layoutId));
        }
        return null;
    }

    /** No layout of the app has a merge root, so no binding spans several root views. */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            return R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    String convertBrIdToString(int id) {
        return id < 0 || id >= BR_NAMES.length ? null : BR_NAMES[id];
    }

    private static View checkTag(View view, int layoutId) {
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        String layout = view.getResources().getResourceEntryName(layoutId);
        if (!("layout/" + layout + "_0").equals(tag)) {
            throw new IllegalArgumentException(
                    "The tag for " + layout + " is invalid. Received: " + tag);
        }
        return view;
    }
}
