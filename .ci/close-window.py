# Waits for the one viewable SWT top-level window and sends it WM_DELETE_WINDOW, as a window
# manager's close button does. Exits 1 when no window shows within 90 s.
import sys, time
from Xlib import X, display, protocol

d = display.Display()
for _ in range(90):
    windows = [w for w in d.screen().root.query_tree().children
               if w.get_attributes().map_state == X.IsViewable and w.get_wm_class() == ('SWT', 'SWT')]
    if windows:
        time.sleep(3)
        atom = d.intern_atom
        windows[0].send_event(protocol.event.ClientMessage(window=windows[0], client_type=atom('WM_PROTOCOLS'),
                              data=(32, [atom('WM_DELETE_WINDOW'), X.CurrentTime, 0, 0, 0])))
        d.flush()
        print('closed window', hex(windows[0].id))
        sys.exit(0)
    time.sleep(1)
sys.exit('no window')
