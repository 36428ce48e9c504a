package com.peldatec.util;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Decoding and scaling of images, such as the part thumbnails the server sends.
 */
public class ImageUtil
{
    /**
     * Decodes image file bytes (PNG, JPEG, GIF or BMP).
     *
     * @throws IOException when there are no bytes or they are no image ImageIO can read
     */
    public static Image decodeImage(byte[] bytes) throws IOException
    {
        if(bytes == null || bytes.length == 0)
            throw new IOException("There is no image data.");
        Image image = ImageIO.read(new ByteArrayInputStream(bytes));
        if(image == null)
            throw new IOException("The image data is in a format that cannot be read.");
        return image;
    }

    /**
     * Scales the image to the box. With stretch the image fills the box exactly; without it the
     * image keeps its proportions and is made as large as fits in the box. A box without width or
     * height (a component not laid out yet) leaves the image as it is.
     */
    public static Image scaleImage(Image image, int width, int height, boolean stretch)
    {
        if(image == null || width <= 0 || height <= 0)
            return image;
        int imageWidth = image.getWidth(null);
        int imageHeight = image.getHeight(null);
        if(imageWidth <= 0 || imageHeight <= 0)
            return image;
        int scaledWidth = width;
        int scaledHeight = height;
        if(!stretch)
        {
            double scale = Math.min((double) width / imageWidth, (double) height / imageHeight);
            scaledWidth = Math.max(1, (int) Math.round(imageWidth * scale));
            scaledHeight = Math.max(1, (int) Math.round(imageHeight * scale));
        }
        if(scaledWidth == imageWidth && scaledHeight == imageHeight)
            return image;
        return image.getScaledInstance(scaledWidth, scaledHeight, Image.SCALE_SMOOTH);
    }
}
