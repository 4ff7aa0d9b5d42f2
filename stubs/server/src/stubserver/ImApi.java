package stubserver; public final class ImApi { public static void register(Server server) { } }
