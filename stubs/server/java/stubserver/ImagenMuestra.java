/*
 * Builds placeholder bytes in memory without reading any file: png fills the canvas with one
 * colour from the name's hashCode, each channel kept within 128-255, and pdf writes one Helvetica
 * page with counted byte offsets for its xref table.
 */
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import javax.imageio.ImageIO;

/** Plain placeholder files: a PNG of one colour with a frame, and a one-page PDF. */
final class ImagenMuestra {
    private ImagenMuestra() {
    }

    /** A w x h PNG whose colour comes from the name, so different names look different. */
    static byte[] png(String nombre, int ancho, int alto) throws IOException {
        BufferedImage img = new BufferedImage(ancho, alto, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int h = nombre.hashCode();
        g.setColor(new Color(0x80 | (h & 0x7f), 0x80 | ((h >> 8) & 0x7f), 0x80 | ((h >> 16) & 0x7f)));
        g.fillRect(0, 0, ancho, alto);
        g.setColor(Color.DARK_GRAY);
        g.drawRect(0, 0, ancho - 1, alto - 1);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A minimal valid one-page PDF whose only content is the title as text. */
    static byte[] pdf(String titulo) {
        String texto = titulo.replace("\\", "").replace("(", "").replace(")", "");
        String contenido = "BT /F1 24 Tf 72 720 Td (" + texto + ") Tj ET";
        String[] objetos = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + contenido.length() + " >>\nstream\n" + contenido + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] posiciones = new int[objetos.length];
        for (int i = 0; i < objetos.length; i++) {
            posiciones[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objetos[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objetos.length + 1).append("\n0000000000 65535 f \n");
        for (int p : posiciones) {
            sb.append(String.format(Locale.US, "%010d 00000 n \n", p));
        }
        sb.append("trailer\n<< /Size ").append(objetos.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
