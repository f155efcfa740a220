package stubserver;

import java.util.List;

/** Every area of the replacement server, asked in this order; the first answer wins. */
final class Handlers {
    private Handlers() {
    }

    static List<Handler> all() {
        return List.of(
                new NewsHandler(),
                new WidgetsHandler(),
                new BrightcoveHandler(),
                new PaginasHandler(),
                new MarketsHandler(),
                new SportsHandler(),
                new JobBoardHandler(),
                new PrintHandler(),
                new CompassHandler(),
                new ImagenHandler(),
                new AnaliticaHandler(),
                new PushHandler()
        );
    }
}
