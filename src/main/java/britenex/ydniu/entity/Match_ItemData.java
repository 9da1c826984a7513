package britenex.ydniu.entity;

/**
 * What Match_data hands to its CallbackData after loading a match's detail; the loader fills the
 * views it was given and passes null, so no caller reads members of it.
 */
public class Match_ItemData {
}
