package g.c;

// Stand-in for the Facebook SDK's CallbackManager (not served here), under the name the code
// calls it; its one implementation is g.c.f0.d_2 (CallbackManagerImpl).
public interface g_2 {
}
