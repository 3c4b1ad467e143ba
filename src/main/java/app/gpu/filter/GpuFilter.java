/*
 * Draws one textured quad through an OpenGL ES 2.0 shader program, either into the currently bound
 * framebuffer (onDraw) or into a framebuffer object backed by its own RGBA texture
 * (onDrawToTexture). initProgram must run on a thread with a current GL context before any draw;
 * until it succeeds, every draw path returns early. updateOutputSize allocates the framebuffer and
 * texture when needsFramebuffer is set, and release or destroy frees them. setCoordinates and
 * setRotation rebuild the vertex and texture-coordinate buffers that the draw paths read. Work
 * queued through runOnDraw runs inside draw, right after the program is made current.
 */
package app.gpu.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.jaldarix.live.basic.log.FLog;
import com.jaldarix.live.videoencoder.FSWVideoEncoder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

import sdk.stream.core.render.gl.util.GlUtils;

public class GpuFilter {

    /**
     * Counts calls to onDrawToTexture that got past the initialization check; onDraw does not
     * increment it.
     */
    public long drawCount = 0L;

    /**
     * Starts at 0 and is set to -1 by release, so the next updateOutputSize call always sees a
     * size change.
     */
    public int outputWidth;
    public int outputHeight;

    public int programId;

    public int positionLocation;
    public int textureLocation;
    public int texCoordLocation;

    /**
     * Stays -1 when the shader declares no textureTransform uniform, and draw then skips uploading
     * the matrix.
     */
    public int transformLocation = -1;

    /**
     * Uploaded to textureTransform as a 4x4 matrix with transpose false, so it must hold 16 floats
     * in column-major order.
     */
    public float[] transformMatrix = null;

    public boolean isInitialized;

    /**
     * -1 marks "not allocated"; destroyFramebuffers resets both handles to -1 after deleting them.
     */
    public int frameBuffer = -1;
    public int frameBufferTexture = -1;
    /**
     * Only when true does updateOutputSize create frameBuffer and frameBufferTexture.
     */
    public boolean needsFramebuffer = false;
    public boolean isOes = false;      //是否是外部纹理

    /**
     * Direct, native-order buffers, each read by draw as two floats per vertex for four vertices.
     */
    public FloatBuffer vertexBuffer;
    public FloatBuffer textureBuffer;

    /**
     * Array copies of what the buffers hold, kept for toString.
     */
    public  float[]      vertexCoords;
    public  float[]      textureCoords;


    public interface OnFilterListener {

    }

    public OnFilterListener listener;

    public final String vertexShader;
    public final String fragmentShader;
    public String logTag = "FGPUFilter";

    /**
     * Found only when the fragment source mentions drawTestColorLevel; -1 makes draw skip the
     * upload.
     */
    public int levelLocation = -1;
    public float level = -1;

    /**
     * FIFO queue of GL work, guarded by synchronizing on the list itself and drained at the start
     * of each draw.
     */
    public final LinkedList<Runnable> runOnDraw = new LinkedList<>();

    /**
     * The program is deleted first, then release frees the framebuffer and texture; initProgram
     * must run again before drawing.
     */
    public void destroy() {
        GLES20.glDeleteProgram(programId);
        GlUtils.checkGlError(logTag + " destroy glDeleteProgram");
        this.release();
        GlUtils.checkGlError(logTag + " destroy onDestroy");

        isInitialized = false;
    }


    /**
     *  销毁 “创建的帧缓冲对象 ”
     */
    public void destroyFramebuffers() {

        // The log line appears only when at least one handle is allocated; each handle is then
        // deleted on its own, so a partly allocated pair is still cleaned up.
        if (frameBuffer != -1 || frameBufferTexture != -1) {
            FLog.log(3, "FGPUFilter", new StringBuilder("destroyFramebuffers glDeleteFramebuffers mFrameBuffer = ").append(frameBuffer)
                    .append("\t ,mFrameBufferTexture = ").append(frameBufferTexture).toString());
        }


        if (frameBuffer != -1) {
            int[] frameBuffers = new int[1];
            frameBuffers[0] = frameBuffer;
            GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
            GlUtils.checkGlError(logTag + " destroyFramebuffers");
            frameBuffer = -1;
        }
        if (frameBufferTexture != -1) {
            int[] textures = new int[1];
            textures[0] = frameBufferTexture;
            GLES20.glDeleteTextures(1, textures, 0);
            GlUtils.checkGlError(logTag + " glDeleteTextures");
            frameBufferTexture = -1;
        }
    }


    /**
     * The default fragment shader paints a half-transparent yellow strip in the left 5% of the
     * texture where y is below drawTestColorLevel. With a level of -1, as onDraw sets it, no
     * coordinate in 0..1 qualifies and the texture shows unchanged.
     */
    public GpuFilter() {
        this(
                "" +
                        "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                "" +
                        "varying lowp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform lowp float drawTestColorLevel;\n" +
                        "void main()\n" +
                        "{\n" +
                        "     if (textureCoordinate.y"+" < drawTestColorLevel"+" && textureCoordinate.x"+" < 0.05){\n"+
                        "       gl_FragColor = vec4(1.0,1.0,0.0,0.5); \n"+
                        "     } else {\n" +
                        "       gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "     }\n" +
                        "}", false
        );
    }

    /**
     * Only stores the shader sources; nothing is compiled here, so this can run without a GL
     * context. The coordinates are copied into direct native-order buffers because GL reads them
     * from native memory.
     */
    public GpuFilter(String vertexShader, String fragmentShader,boolean isOes) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        this.isOes = isOes;
        if(true == isOes)
        {
            FLog.log(2, logTag, "set Oes fileter");
        }
        vertexCoords = GlUtils.VERTEX_COORDS;//默认
        vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertexCoords).position(0);
        // Capacity comes from the length of GlUtils.TEXTURE_COORDS, so the default rotated
        // coordinates must not be longer than that.
        textureBuffer = ByteBuffer.allocateDirect(GlUtils.TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureCoords = GlUtils.rotatedTextureCoords(Rotation.NORMAL, false, true);//默认
        textureBuffer.put(textureCoords).position(0);
    }


    /**
     * Hook for subclasses, called at the end of every initProgram, whether it succeeded or not.
     */
    public void onInitialized() {

    }
    /**
     * Compiles both shaders and links them. On any failure, every shader or program object already
     * created is deleted and programId ends up 0. Returns whether the program and its locations
     * are usable.
     */
    public boolean initProgram() {

        String vertexShader = this.vertexShader;
        String fragmentShader = this.fragmentShader;
        final int[] link = new int[1];
        int vertexId = GlUtils.loadShader(vertexShader, GLES20.GL_VERTEX_SHADER);
        int programHandle;
        if (vertexId == 0) {
            programHandle = 0;
            FLog.log(1, "Load Program", "Vertex Shader Failed");
        } else {
            int fragmentId = GlUtils.loadShader(fragmentShader, GLES20.GL_FRAGMENT_SHADER);
            if (fragmentId == 0) {
                programHandle = 0;
                GLES20.glDeleteShader(vertexId);
                FLog.log(1, "Load Program", "Fragment Shader Failed");
            } else {
                // 创建一个OpenGL程序
                programHandle = GLES20.glCreateProgram();
                // 将顶点着色器加入到程序
                GLES20.glAttachShader(programHandle, vertexId);
                // 将片元着色器加入到程序中
                GLES20.glAttachShader(programHandle, fragmentId);
                // 连接到着色器程序
                GLES20.glLinkProgram(programHandle);
                GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, link, 0);
                // GL_LINK_STATUS is GL_FALSE (0) when linking fails.
                if (link[0] <= 0) {
                    GLES20.glDeleteProgram(programHandle);
                    GLES20.glDeleteShader(vertexId);
                    GLES20.glDeleteShader(fragmentId);
                    programHandle = 0;
                    FLog.log(1, "Load Program", "Linking Failed");
                } else {

                    // Once linked, the program keeps the compiled code, so the shader objects can
                    // be released; GL frees them when the program is deleted.
                    GLES20.glDeleteShader(vertexId);
                    GLES20.glDeleteShader(fragmentId);
                }
            }
        }
        programId = programHandle;
        if (programHandle != 0 && initLocations()) {// 获取属性和uniform变量的引用
            isInitialized = true;
            // The lookup depends on the source text, so subclasses whose shaders lack this uniform
            // keep levelLocation at -1.
            if (this.fragmentShader.contains("drawTestColorLevel")) {
                levelLocation = GLES20.glGetUniformLocation(programId, "drawTestColorLevel");
            }
        } else {
            isInitialized = false;
        }

        // Subclasses can look up extra uniforms here, because programId is already set.
        onInitialized();
        return isInitialized;
    }

    /**
     * Missing names give -1 from GL and are not treated as errors; this method always returns
     * true.
     */
    public boolean initLocations() {



        positionLocation = GLES20.glGetAttribLocation(programId, "position");
        textureLocation = GLES20.glGetUniformLocation(programId, "inputImageTexture");
        transformLocation = GLES20.glGetUniformLocation(programId, "textureTransform");
        //inputTextureCoordinate
        texCoordLocation = GLES20.glGetAttribLocation(programId, "inputTextureCoordinate");

        GlUtils.checkGlError("OpenGLError onInit");
        return true;
    }

    /**
     * Resetting the size to -1 makes the next updateOutputSize rebuild the framebuffer even at the
     * same dimensions.
     */
    public void release() {

        destroyFramebuffers();

        this.outputHeight = -1;
        this.outputWidth = -1;
    }

    public void onDrawArraysPre() {
    }

    public void onDrawArraysAfter() {
    }

    /**
     * Binds the program before running queued tasks, so deferred glUniform calls land on this
     * program. Those tasks run even when the filter is not initialized.
     */
    public void draw(final int srcTexture, final FloatBuffer vertexCoords, final FloatBuffer textureCoords) {

        GLES20.glUseProgram(programId);
        GlUtils.checkGlError(logTag + " onDraw glUseProgram");
        runPendingTasks();
        if (!isInitialized) {
            return;
        }

        vertexCoords.position(0);
        // Client-side arrays are passed to glVertexAttribPointer below; with a buffer object
        // bound, GL would treat the FloatBuffer as an offset into that buffer instead.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexCoords);
        GlUtils.checkGlError(logTag + " onDraw glVertexAttribPointer 1");
        GLES20.glEnableVertexAttribArray(positionLocation);
        GlUtils.checkGlError(logTag + " onDraw glEnableVertexAttribArray 1");

        textureCoords.position(0);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureCoords);
        GlUtils.checkGlError(logTag + " onDraw glVertexAttribPointer 2");
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GlUtils.checkGlError(logTag + " onDraw glEnableVertexAttribArray 2");

        if (transformLocation >= 0 && transformMatrix != null) {
            GLES20.glUniformMatrix4fv(transformLocation, 1, false, transformMatrix, 0);
            GlUtils.checkGlError(logTag + " onDraw glUniformMatrix4fv 3");
        }

        // A source of -1 leaves whatever texture is already bound on unit 0.
        if (srcTexture != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            // External OES textures, such as camera or video frames, must be bound to their own
            // target. The sampler in the shader has to match that target.
            if (true == isOes) {
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, srcTexture);
            } else {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, srcTexture);
            }
            GlUtils.checkGlError(logTag + " onDraw glBindTexture 3A");
            GLES20.glUniform1i(textureLocation, 0);
            GlUtils.checkGlError(logTag + " onDraw glUniform1i 1");
        }
        //参数
        if (levelLocation != -1) {
            GLES20.glUniform1f(levelLocation, level);
            GlUtils.checkGlError(logTag + " onDraw glUniform1i 1b");
        }

        onDrawArraysPre();
        GlUtils.checkGlError(logTag + " onDraw onDrawArraysPre 1");
        // Four vertices as a triangle strip cover the quad with two triangles, which is why each
        // buffer must hold 8 floats.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GlUtils.checkGlError(logTag + " onDraw glDrawArrays 2");
        GLES20.glDisableVertexAttribArray(positionLocation);
        GlUtils.checkGlError(logTag + " onDraw glDisableVertexAttribArray 5");
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GlUtils.checkGlError(logTag + " onDraw glDisableVertexAttribArray 5");
        onDrawArraysAfter();
        GlUtils.checkGlError(logTag + " onDraw onDrawArraysAfter 1");

        // Only the target matching isOes is unbound, so the other target keeps its binding.
        if (true == isOes) {
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        GlUtils.checkGlError(logTag + " onDraw glBindTexture 3B");
        // Program 0 is set so later GL code does not run with this program still current.
        GLES20.glUseProgram(0);
    }

    public int onDrawToTexture(final int srcTexture) {
        return onDrawToTexture(srcTexture, frameBuffer, frameBufferTexture);
    }

    /**
     * Renders into frame and hands frameTexture to the listener; the texture is assumed to be the
     * color attachment of frame. Returns -1 before initProgram succeeds, and otherwise
     * frameTexture, which is -1 if no framebuffer was allocated.
     */
    public int onDrawToTexture(final int srcTexture, int frame, int frameTexture) {
        if (!isInitialized) {
            return -1;
        }

        drawCount++;
        // Passing 0 here draws to the default framebuffer instead of an offscreen target.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frame);
        GlUtils.checkGlError(logTag + " onDrawToTexture glBindFramebuffer");

        draw(srcTexture, vertexBuffer, textureBuffer);

        // Only listeners of the encoder's FilterListener type get the callback; other listeners
        // are ignored.
        if (listener instanceof FSWVideoEncoder.FilterListener) {
            ((FSWVideoEncoder.FilterListener) listener).onFilterDone(frameTexture);
        }
        GlUtils.checkGlError(logTag + " onDrawToTexture onFilterListener");
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GlUtils.checkGlError(logTag + " onDrawToTexture unbind glBindFramebuffer");
        return frameTexture;
    }


    /**
     * Draws into whatever framebuffer is bound at the moment. Returns 1 on success or -1 when not
     * initialized. Setting level to -1 hides the test strip of the default shader.
     */
    public int onDraw(final int textureId) {
        level = -1;

        FloatBuffer cube = vertexBuffer;
        FloatBuffer textureBuffer = this.textureBuffer;
        if (!isInitialized) {
            return -1;
        } else {

            draw(textureId, cube, textureBuffer);
            if (listener instanceof FSWVideoEncoder.FilterListener) {
                ((FSWVideoEncoder.FilterListener) listener).onFilterDone(textureId);
            }
        }
        return 1;
    }


    /**
     * Does nothing when the size is unchanged. For example, the first call with 0x0 returns at
     * once, because the fields start at 0.
     */
    public void updateOutputSize(int width, int height) {

        int previousWidth = outputWidth;
        int previousHeight = outputHeight;
        if (previousHeight == height && previousWidth == width) {
            return;
        }
        outputHeight = height;
        outputWidth = width;
        if (needsFramebuffer) {
            if (frameBuffer != -1) {
                destroyFramebuffers();
            }
            // A new framebuffer is generated on every size change; the old one was deleted just
            // above.
            int[] frameBuffers = new int[1];
            GLES20.glGenFramebuffers(1, frameBuffers, 0);
            frameBuffer = frameBuffers[0];
            int glTextureId = GlUtils.createTexture();
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glTextureId);

            GlUtils.checkGlError(String.format("createTexture width=%d,height=%d glBindTexture", width, height));
            // A null data pointer allocates width x height RGBA storage without filling it; the
            // draw fills it later.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

            GlUtils.checkGlError(String.format("createTexture width=%d,height=%d glTexImage2D", width, height));
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GlUtils.checkGlError(String.format("createTexture width=%d,height=%d unbind glBindTexture", width, height));
            frameBufferTexture = glTextureId;

            FLog.log(3, "FGPUFilter", String.format("onOutputSizeChanged glFramebufferTexture2D width =%d,height=%d, mFrameBuffer=%d,mFrameBufferTexture=%d", width, height, frameBuffer, frameBufferTexture));

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
            GlUtils.checkGlError("onOutputSizeChanged  glBindFramebuffer");
            // Attaching the texture as color attachment 0 makes draws into frameBuffer write into
            // frameBufferTexture.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameBufferTexture, 0);
            GlUtils.checkGlError("onOutputSizeChanged  glFramebufferTexture2D");
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GlUtils.checkGlError("onOutputSizeChanged  unbind glBindFramebuffer");
        }
    }



    /**
     * Can be called from any thread; the Runnable runs later on the thread that calls draw.
     */
    public void runOnDraw(final Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }

    /**
     * The lock is held while tasks run, and Java locks are reentrant, so a task that queues more
     * work on the same thread has that work run in this same pass.
     */
    public void runPendingTasks() {
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
    }

    /**
     * Crops the texture to dstRatio around its center, turns it by whole quarter turns, then
     * mirrors it. Both buffers are replaced through updateBuffers. A non-null textureCoold array
     * is changed in place and kept as the new textureCoords.
     */
    public void setCoordinates(int srcFrameWidth,
                               int srcFrameHeight,
                               int degree,
                               float[] textureCoold,
                               float dstRatio,
                               boolean AFlipHorizontal,
                               boolean Aflipvertical) {

        float[] rotateCoord;
        if (textureCoold == null) {
            rotateCoord = GlUtils.rotatedTextureCoords(Rotation.NORMAL, false, true);
        } else {
            rotateCoord = textureCoold;
        }
        int newWidth, newHeight;
        // 1 计算中心裁剪纹理坐标
        float satio = srcFrameWidth * 1.0f / srcFrameHeight;
        int srcWidth = srcFrameWidth;
        int srcHeight = srcFrameHeight;
        // Example: a 1280x720 source with dstRatio 1.0 has a ratio of 1.777, so newWidth = 720 and
        // newHeight = 720. That gives sx = (1 - 720/1280) / 2 = 0.21875 and sy = 0.
        if (satio > dstRatio) {
            newWidth = (int) (dstRatio * srcHeight);
            newHeight = srcHeight;
        } else if (satio < dstRatio) {
            newHeight = (int) (srcWidth / dstRatio);
            newWidth = srcWidth;
        } else {//滤镜宽高比例相等
            newWidth = srcWidth;
            newHeight = srcHeight;
        }
        float sx = (1.0f - newWidth * 1.0f / srcWidth) / 2;
        float sy = (1.0f - newHeight * 1.0f / srcHeight) / 2;
        for (int i = 0; i < rotateCoord.length / 2; i++) {
            int xIndex = i * 2;
            int yIndex = xIndex + 1;
            // 先计算裁剪的纹理坐标0.0-1.0
            if (rotateCoord[xIndex] < 0.5f) {
                rotateCoord[xIndex] += sx;
            } else {
                rotateCoord[xIndex] -= sx;
            }
            if (rotateCoord[yIndex] < 0.5f) {
                rotateCoord[yIndex] += sy;
            } else {
                rotateCoord[yIndex] -= sy;
            }
        }

        // 2 计算旋转纹理坐标
        int roatetTimes = degree/90;

        //算法解释：
        //左上(0)=左下(1)
        //右上(2)=左上(0)
        //左下(1)=右下(3)
        //右下(3)=右上(2)
        //循环旋转canshu次.
        for(int size=0; size<roatetTimes; size++){
            // One pass moves the pairs in a cycle: slot 0-1 takes 2-3, 2-3 takes 6-7, 6-7 takes
            // 4-5, and 4-5 takes the old 0-1. It assumes at least 8 floats. A degree below 90,
            // including negatives, gives no passes.
            float tempX = rotateCoord[0];
            float tempY = rotateCoord[1];
            rotateCoord[0] = rotateCoord[2];
            rotateCoord[1] = rotateCoord[3];
            rotateCoord[2] = rotateCoord[6];
            rotateCoord[3] = rotateCoord[7];
            rotateCoord[6] = rotateCoord[4];
            rotateCoord[7] = rotateCoord[5];
            rotateCoord[4] = tempX;
            rotateCoord[5] = tempY;
        }

        // After a quarter or three-quarter turn, the screen's horizontal axis runs along texture
        // y, so the two flags swap axes in the other branch. Any pass count other than 0 or 2
        // takes that branch.
        if(roatetTimes == 0 || roatetTimes == 2)
        {
            // 3 计算镜像纹理坐标
            if (AFlipHorizontal) {
                rotateCoord[0] = 1.0f - rotateCoord[0];
                rotateCoord[2] = 1.0f - rotateCoord[2];
                rotateCoord[4] = 1.0f - rotateCoord[4];
                rotateCoord[6] = 1.0f - rotateCoord[6];
            }
            if (Aflipvertical) {
                rotateCoord[1] = 1.0f - rotateCoord[1];
                rotateCoord[3] = 1.0f - rotateCoord[3];
                rotateCoord[5] = 1.0f - rotateCoord[5];
                rotateCoord[7] = 1.0f - rotateCoord[7];
            }
        }
        else//转90，270
        {
            if (Aflipvertical) {
                rotateCoord[0] = 1.0f - rotateCoord[0];
                rotateCoord[2] = 1.0f - rotateCoord[2];
                rotateCoord[4] = 1.0f - rotateCoord[4];
                rotateCoord[6] = 1.0f - rotateCoord[6];
            }
            if (AFlipHorizontal) {
                rotateCoord[1] = 1.0f - rotateCoord[1];
                rotateCoord[3] = 1.0f - rotateCoord[3];
                rotateCoord[5] = 1.0f - rotateCoord[5];
                rotateCoord[7] = 1.0f - rotateCoord[7];
            }
        }
        // A clone is passed so that storing it as vertexCoords never aliases the shared GlUtils
        // constant.
        updateBuffers(GlUtils.VERTEX_COORDS.clone(), rotateCoord);
    }


    /**
     * Stores both arrays and copies them into newly allocated direct buffers. Capacities come from
     * the GlUtils constant lengths, so longer arrays make put throw BufferOverflowException.
     */
    public void updateBuffers(float[] vertexCoords, float[] textureCoords) {
        this.vertexCoords = vertexCoords;
        vertexBuffer = ByteBuffer.allocateDirect(GlUtils.VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertexCoords).position(0);// 传入顶点坐标


        this.textureCoords = textureCoords;
        textureBuffer = ByteBuffer.allocateDirect(GlUtils.TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureBuffer.put(textureCoords).position(0);
    }


    /**
     * Deferred to the next draw, which calls glUseProgram first, so the uniform is set on this
     * filter's program.
     */
    public void setUniformFloat(final int location, final float f) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, f);
            }
        });
    }

    /**
     * The array is stored by reference, so later changes to it show up at the next draw.
     */
    public void setTransform(float[] aMatrix) {
        this.transformMatrix = aMatrix;
    }

    /**
     * Always starts from the default coordinates, so any crop or flip from setCoordinates is
     * discarded. It uses the same cycle of vertex pairs per quarter turn as setCoordinates.
     */
    public void setRotation(int rotation, FloatBuffer textureBuffer) {// 传入纹理坐标

        float[] rotateCoord = GlUtils.rotatedTextureCoords(Rotation.NORMAL, false, true);


        int roatetTimes = rotation/90;

        //算法解释：
        //左上(0)=左下(1)
        //右上(2)=左上(0)
        //左下(1)=右下(3)
        //右下(3)=右上(2)
        //循环旋转canshu次.
        for(int size=0; size<roatetTimes; size++){
            float tempX = rotateCoord[0];
            float tempY = rotateCoord[1];
            rotateCoord[0] = rotateCoord[2];
            rotateCoord[1] = rotateCoord[3];
            rotateCoord[2] = rotateCoord[6];
            rotateCoord[3] = rotateCoord[7];
            rotateCoord[6] = rotateCoord[4];
            rotateCoord[7] = rotateCoord[5];
            rotateCoord[4] = tempX;
            rotateCoord[5] = tempY;
        }

        updateBuffers(GlUtils.VERTEX_COORDS.clone(),rotateCoord);
    }


    @Override
    public String toString() {
        // The input width and height are always written as 0, since the class keeps no input size.
        StringBuffer info = new StringBuffer();
        info.append(new StringBuilder("mOutputWidth=").append(outputWidth).append(" , ").toString());
        info.append("mOutputHeight=" + outputHeight + " , ");
        info.append("mIntputWidth=0 , ");
        info.append("mIntputHeight=0 , ");

        if(null != vertexCoords)
        {
            info.append(" mCurrentVertexMatrix = [");
            for(int i= 0;i<vertexCoords.length;i++)
            {
                info.append(i+" = " + vertexCoords[i]+"  ");
            }
            info.append(" ],");
        }

        if(null != textureCoords)
        {
            info.append(" mCurrentTextureMatrix = [");
            for(int i= 0;i<textureCoords.length;i++)
            {
                info.append(i+" = " + textureCoords[i]+"  ");
            }
            info.append(" ],");
        }
        return info.toString();
    }
}
