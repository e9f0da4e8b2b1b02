package unnamed;

/**
 * A tap on a theme card of the old-user recommend dialog.
 */
public interface RecommendClickEvent {
    void onClick();
}
