/*
 * Test helpers that drive Swing windows from a test thread, running work on the event thread and
 * polling for windows that appear. start queues a job with invokeLater and returns a future at
 * once, so a job that opens a modal dialog does not block the test. The test then uses waitFor or
 * answer to poll for the window, and uses onEdt, run or click to act inside it; get collects the
 * job's result with a timeout. Every blocking helper must be called off the event thread, because
 * invokeAndWait rejects calls from it and the polling loops sleep.
 */
package testsupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives windows as a user does: starts a job on the event thread as a menu item would, waits for
 * its window, and works its named components there.
 */
public class Swing
{
    /**
     * Any Throwable from the job, Error included, completes the future exceptionally instead of
     * escaping on the event thread.
     */
    public static <T> CompletableFuture<T> start(Callable<T> job)
    {
        CompletableFuture<T> result = new CompletableFuture<>();
        SwingUtilities.invokeLater(() ->
        {
            try
            {
                result.complete(job.call());
            }
            catch(Throwable e)
            {
                result.completeExceptionally(e);
            }
        });
        return result;
    }

    public static <T> T get(CompletableFuture<T> result) throws Exception
    {
        // Throws TimeoutException if the job is still running after 20 seconds, for example when
        // it is still inside a modal dialog's loop. A job failure arrives as ExecutionException
        // wrapping the job's exception.
        return result.get(20, TimeUnit.SECONDS);
    }

    public static <W extends Window> W waitFor(Class<W> type) throws InterruptedException
    {
        // 200 polls 50 ms apart allow about 10 seconds. The isShowing check skips windows that
        // were created but are hidden or already disposed.
        for(int i = 0; i < 200; i++)
        {
            for(Window window : Window.getWindows())
            {
                if(type.isInstance(window) && window.isShowing())
                    return type.cast(window);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No " + type.getSimpleName() + " showed");
    }

    /**
     * Blocks until the action has run on the event thread. An Exception it throws is carried back
     * through the reference and rethrown to the caller. An Error is not caught here, so
     * invokeAndWait reports it as InvocationTargetException.
     */
    public static <T> T onEdt(Callable<T> action) throws Exception
    {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() ->
        {
            try
            {
                value.set(action.call());
            }
            catch(Exception e)
            {
                failure.set(e);
            }
        });
        if(failure.get() != null)
            throw failure.get();
        return value.get();
    }

    public static void run(Runnable action) throws Exception
    {
        onEdt(() ->
        {
            action.run();
            return null;
        });
    }

    /**
     * The first component of this name and type inside the container.
     */
    public static <C extends Component> C find(Container container, String name, Class<C> type)
    {
        // Depth-first in component order. A matching child is returned before its own children are
        // searched, and null means no match anywhere below.
        for(Component child : container.getComponents())
        {
            if(type.isInstance(child) && name.equals(child.getName()))
                return type.cast(child);
            if(child instanceof Container)
            {
                C found = find((Container) child, name, type);
                if(found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * The first component inside the container that the test accepts.
     */
    public static Component findWhere(Container container, java.util.function.Predicate<Component> test)
    {
        for(Component child : container.getComponents())
        {
            if(test.test(child))
                return child;
            // Searches in the same depth-first order as find, testing each component before its
            // children.
            Component found = child instanceof Container ? findWhere((Container) child, test) : null;
            if(found != null)
                return found;
        }
        return null;
    }

    public static void click(Container container, String name) throws Exception
    {
        // If no button has the name, find gives null and doClick throws NullPointerException;
        // onEdt rethrows it to the test.
        run(() -> find(container, name, AbstractButton.class).doClick());
    }

    /**
     * Clicks the button without waiting, for a click that opens a modal dialog.
     */
    public static void clickLater(Container container, String name)
    {
        // A failure here, such as a missing button, is thrown on the event thread and never
        // reaches the caller.
        SwingUtilities.invokeLater(() -> find(container, name, AbstractButton.class).doClick());
    }

    /**
     * Waits for a message dialog, closes it and answers its message (the text of a text message).
     */
    public static String dismissMessage() throws Exception
    {
        return answer(null);
    }

    /**
     * Waits for a message dialog, clicks its button with that text (with null, closes it) and
     * answers its message.
     */
    public static String answer(String button) throws Exception
    {
        // Polls for about 10 seconds, like waitFor, with each scan done on the event thread.
        for(int i = 0; i < 200; i++)
        {
            String message = onEdt(() ->
            {
                for(Window window : Window.getWindows())
                {
                    // Only a showing JDialog that holds a JOptionPane counts, so other dialogs are
                    // passed over.
                    JOptionPane pane = window.isShowing() && window instanceof JDialog ? findOptionPane(window) : null;
                    if(pane != null)
                    {
                        Object shown = pane.getMessage();
                        // A String message comes back as itself, and a null message as "null".
                        String text = shown instanceof JTextComponent ? ((JTextComponent) shown).getText() : String.valueOf(shown);
                        if(button == null)
                            window.dispose();
                        else
                            SwingUtilities.invokeLater(() -> findButton(pane, button).doClick());
                        return text;
                    }
                }
                return null;
            });
            // Null means no message dialog was showing yet.
            if(message != null)
                return message;
            Thread.sleep(50);
        }
        throw new AssertionError("No message showed");
    }

    private static JOptionPane findOptionPane(Container container)
    {
        for(Component child : container.getComponents())
        {
            if(child instanceof JOptionPane)
                return (JOptionPane) child;
            if(child instanceof Container)
            {
                JOptionPane found = findOptionPane((Container) child);
                if(found != null)
                    return found;
            }
        }
        return null;
    }

    private static AbstractButton findButton(Container container, String text)
    {
        for(Component child : container.getComponents())
        {
            // Matches the button's exact text, searching depth-first like find.
            if(child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
                return (AbstractButton) child;
            if(child instanceof Container)
            {
                AbstractButton found = findButton((Container) child, text);
                if(found != null)
                    return found;
            }
        }
        return null;
    }
}
