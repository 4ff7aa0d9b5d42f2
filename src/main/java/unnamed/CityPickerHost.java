package unnamed;

/*** 城市选择器容器，继承 {@link ItemContext} */
public interface CityPickerHost extends ItemContext {
}
