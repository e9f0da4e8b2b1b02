package unnamed;

/**
 * The old-user recommend dialog asks its host for the next page of themes ("换一批").
 */
public interface DialogClickListener {
    void reload();
}
