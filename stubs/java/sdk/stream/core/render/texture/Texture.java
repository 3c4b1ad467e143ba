// Stand-in for the streaming SDK's GL texture type (used as a type only).
package sdk.stream.core.render.texture;

public class Texture {
}
