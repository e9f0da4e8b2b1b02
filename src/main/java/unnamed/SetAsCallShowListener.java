package unnamed;

/**
 * A card tap of the old-user recommend dialog means "set this as call show".
 */
public interface SetAsCallShowListener extends RecommendClickEvent {

    void onSetAsCallShow();

    @Override
    default void onClick() {
        onSetAsCallShow();
    }
}
