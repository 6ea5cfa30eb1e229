// Stand-in for ComponentActivity's ActivityResultRegistry.
package activity;

public final class ActivityRegistry extends results.ResultRegistry {
}
