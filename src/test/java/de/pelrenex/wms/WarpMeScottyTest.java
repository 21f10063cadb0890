/*
 * Drives the warp plug-in end to end by feeding console lines to StandInServer, then checking the
 * printed text and the YAML files written under plugins/WarpMeScotty. Before each test the plugins
 * folder is deleted, System.out is redirected into a buffer, and the server is booted with Steve
 * joined as an operator and Alex as a player without permissions. run empties that buffer before
 * each batch of lines, so every assertion sees only the output of its own lines. The tests cover
 * adding warps, the four-second countdown, cancelling it by moving, binding blocks in blockmode
 * and the confirmation menu.
 */
package de.pelrenex.wms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.bukkit.StandInServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives the plug-in through the stand-in server's console, as a player would. */
public class WarpMeScottyTest {
	/**
	 * The prefix as messages show it: colour codes already turned into section signs, and followed
	 * by a space that the stored Prefix value lacks.
	 */
	private static final String PRE = "§8[§3Warp§8] ";
	/**
	 * Kept so restoreOut can hand the real standard output back after each test.
	 */
	private final PrintStream stdout = System.out;
	/**
	 * Collects everything printed, because players and the console report by printing lines.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void start() throws Exception {
		File folder = new File("plugins");
		if (folder.exists()) {
			// Paths are deleted in reverse order so files go before the folders holding them,
			// since File.delete does not remove a folder that is not empty.
			Files.walk(folder.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
		// Redirected before booting so the plug-in's start lines land in the buffer too; UTF-8
		// matches the decoding in run, so section signs and umlauts survive.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		boot();
	}

	@After
	public void restoreOut() {
		System.setOut(stdout);
	}

	private void boot() throws Exception {
		// Restarting clears the server's players, commands and tasks and enables the plug-in
		// again, which then rereads its files.
		StandInServer.start();
		run("join Steve", "op Steve", "join Alex");
	}

	/** Runs console lines and returns what they printed. */
	private String run(String... lines) {
		// Drops earlier output so the result holds only what these lines printed.
		out.reset();
		for (String line : lines) {
			StandInServer.console(line);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static void has(String output, String... parts) {
		for (String part : parts) {
			// The whole output goes into the failure message, so a miss shows what was printed
			// instead.
			assertTrue(part + " in:\n" + output, output.contains(part));
		}
	}

	private static List<String> stored(String file, String key) {
		// A missing file or key gives an empty list rather than null.
		return YamlConfiguration.loadConfiguration(new File("plugins/WarpMeScotty", file)).getStringList(key);
	}

	/** Steve binds the block to Spawn in blockmode, after the given clicks on the mode item. */
	private void bind(String block, int modeClicks) {
		// Zero, one and two mode clicks select standing on, standing under and right-clicking, the
		// cycle that bindingABlockStoresItsType checks; slot 10 is Spawn only while Spawn is the
		// first warp added.
		run("as Steve warp blockmode", "sneak Steve on", "rightclick Steve " + block);
		for (int i = 0; i < modeClicks; i++) {
			run("click Steve 24");
		}
		// Blockmode and sneaking are switched off again, so Steve's later moves get no blockmode
		// warning.
		run("click Steve 10", "as Steve warp blockmode", "sneak Steve off");
	}

	@Test
	public void startWritesThePrefixAndReadsItBack() throws Exception {
		assertEquals("§8[§3Warp§8]", YamlConfiguration.loadConfiguration(new File("plugins/WarpMeScotty/cfg.yml")).getString("Prefix"));
		has(run("as Steve warp add Spawn"), "Steve: " + PRE + "§aDer Warp");

		// & codes in the edited prefix come out as section signs once boot has enabled the plug-in
		// again.
		Files.write(new File("plugins/WarpMeScotty/cfg.yml").toPath(), "Prefix: '&6[&eW&6]'\n".getBytes(StandardCharsets.UTF_8));
		boot();
		has(run("as Steve warp add Farm"), "Steve: §6[§eW§6] §aDer Warp §7Farm");
	}

	@Test
	public void addStoresWarpsAtThePlayersPosition() {
		has(run("as Steve warp add Spawn"), "§aDer Warp §7Spawn §awurde hinzugefügt!");
		// join puts Steve at 0.5 64 0.5, so Spawn stores those coordinates and Farm the moved
		// ones, each as name:world:x:y:z.
		run("move Steve 10.5 65 -3.25", "as Steve warp add Farm");
		List<String> warps = Arrays.asList("Spawn:world:0.5:64.0:0.5", "Farm:world:10.5:65.0:-3.25");
		assertEquals(warps, stored("data.yml", "Warps"));

		// Lowercase spawn is refused too, so the name lookup ignores case.
		has(run("as Steve warp add spawn"), PRE + "§cDieser Warp existiert bereits!");
		has(run("as Steve warp add"), PRE + "§cBenutzung§8: §7/Warp add <Warpname>");
		has(run("warp add Nether"), "CONSOLE: " + PRE + "§cNur für Spieler gedacht!");
		// Alex is not op, so he gets no prefixed reply, and the stored list stays unchanged.
		assertFalse(run("as Alex warp add Nether").contains(PRE));
		assertEquals(warps, stored("data.yml", "Warps"));
	}

	@Test
	public void warpTeleportsAfterFourSeconds() {
		run("as Steve warp add Spawn", "move Steve 20.5 64 3.5");
		has(run("as Steve warp spawn"), PRE + "§aDu wirst in §74 Sekunden §azum Warp §7Spawn §ateleportiert!");
		has(run("as Steve warp Spawn"), "§cDu bist bereits in einem anderen Teleport!");
		// Twenty ticks make a second: tick 20 shows 3 seconds, ticks 40 and 60 show 2 and 1, and
		// the teleport comes at tick 80.
		String first = run("wait 20");
		has(first, "Steve: title §8[§3Warp§8] / §aIn §73 Sekunden §awirst du teleportiert");
		assertFalse(first.contains("2 Sekunden"));
		String next = run("wait 40");
		has(next, "§aIn §72 Sekunden", "§aIn §7einer Sekunde");
		assertFalse(next.contains("teleport world"));
		has(run("wait 20"), "Steve: teleport world 0.5 64.0 0.5", "§aDu wirst nun zum Warp §7Spawn §ateleportiert!");
		// After the teleport, a new countdown may start.
		has(run("as Steve warp Spawn"), "§74 Sekunden");

		has(run("as Steve warp Nether"), PRE + "§cDieser Warp existiert nicht!");
		has(run("warp Spawn"), "CONSOLE: " + PRE + "§cNur für Spieler gedacht!");
	}

	@Test
	public void movingToAnotherBlockCancelsTheCountdown() {
		run("as Steve warp add Spawn", "move Steve 20.5 64 3.5", "as Steve warp Spawn");
		// 20.9 64.5 3.1 floors to block 20 64 3, the same block as 20.5 64 3.5, so this move does
		// not cancel.
		assertFalse(run("move Steve 20.9 64.5 3.1").contains("abgebrochen"));
		// x 21.5 lies in block 21, so this move cancels the countdown.
		has(run("move Steve 21.5 64 3.5"), "Steve: title §8[§3Warp§8] / §cDurch das Bewegen wurde dein Teleport abgebrochen!");
		assertFalse(run("wait 80").contains("teleport world"));

		// The move cancels the Spawn countdown; Farm is then added at 22.5 64 3.5 and started, so
		// only the Farm teleport may follow.
		run("as Steve warp Spawn", "move Steve 22.5 64 3.5", "wait 10", "as Steve warp add Farm", "as Steve warp Farm");
		String next = run("wait 80");
		assertFalse(next.contains("teleport world 0.5"));
		has(next, "Steve: teleport world 22.5 64.0 3.5");
	}

	@Test
	public void blockmodeSwitchesOnAndOff() {
		has(run("as Steve warp blockmode"), PRE + "§aDein Blockmode wurde eingeschaltet!");
		has(run("as Steve warp blockmode"), PRE + "§cDein Blockmode wurde ausgeschaltet!");
		// Here, unlike add and warp, the prefix is followed directly by the text, with no colour
		// code.
		has(run("warp blockmode"), "CONSOLE: " + PRE + "Nur für Spieler gedacht!");
		// Without permission, neither the command nor a sneaking right-click gives a prefixed
		// reply.
		assertFalse(run("as Alex warp blockmode", "sneak Alex on", "rightclick Alex 5 63 5").contains(PRE));
	}

	@Test
	public void bindingABlockStoresItsType() {
		run("as Steve warp add Spawn", "as Steve warp add Farm", "as Steve warp blockmode", "sneak Steve on");
		// One ender pearl per warp, from slot 10 in the order added; slot 24 shows the current
		// trigger.
		has(run("rightclick Steve 5 63 5"), "Steve: inventory §eBlock einstellungen", "  10 ENDER_PEARL:0 x1 §5Spawn",
				"  11 ENDER_PEARL:0 x1 §5Farm", "  24 DIAMOND_BOOTS:0 x1 §3Darauf stehen");
		has(run("click Steve 24"), "  24 IRON_HELMET:0 x1 §7Darunter stehen");
		has(run("click Steve 24"), "  24 WOOD_BUTTON:0 x1 §6Block Rechts-klicken");
		has(run("click Steve 24"), "  24 DIAMOND_BOOTS:0 x1 §3Darauf stehen");
		// Choosing a warp closes the menu and stores trigger:world:x:y:z:warp with whole block
		// coordinates.
		has(run("click Steve 11"), "Steve: inventory closed", "§aWenn man auf diesem Block §7steht§a, wird man zum Warp §7Farm");
		assertEquals(Arrays.asList("stand:world:5:63:5:Farm"), stored("data.yml", "Blocks"));

		// Right-clicking a bound block again in blockmode deletes its entry.
		has(run("rightclick Steve 5 63 5"), PRE + "§aDer Block wurde aus der Config gelöscht!");
		assertEquals(Arrays.asList(), stored("data.yml", "Blocks"));
		// -2.5 floors to -3, so the stored x is -3, not -2; one click on 24 selects standunder,
		// and slot 10 selects Spawn.
		run("rightclick Steve -2.5 70 8", "click Steve 24", "click Steve 10");
		assertEquals(Arrays.asList("standunder:world:-3:70:8:Spawn"), stored("data.yml", "Blocks"));
	}

	@Test
	public void boundBlocksOpenTheConfirmation() {
		run("as Steve warp add Spawn");
		bind("5 63 5", 0);
		bind("7 66 7", 1);
		bind("9 64 9", 2);
		String menu = "Alex: inventory §eTeleport bestätigung";
		// Alex at 5.5 64 5.5 stands in block 5 64 5, right above the block 5 63 5 bound for
		// standing on.
		has(run("move Alex 5.5 64 5.5"), "Alex: sound CLICK", menu, "  4 SIGN:0 x1 §6Willst du dich wirklich zu §7Spawn §6teleportieren?");
		// Block 6 64 6 has no bound block below it or two above it.
		assertFalse(run("move Alex 6.5 64 6.5").contains(menu));
		// The block 7 66 7, bound for standing under, is two blocks above Alex's feet at 7 64 7.
		has(run("move Alex 7.5 64 7.5"), menu);
		has(run("rightclick Alex 9 64 9"), menu);

		run("as Steve warp blockmode");
		// In blockmode, Steve gets a warning instead of the menu.
		String warned = run("move Steve 5.5 64 5.5");
		has(warned, PRE + "§cDu kannst diesen Block nicht nuzen, da du im Blockmode bist!");
		assertFalse(warned.contains("inventory"));
	}

	@Test
	public void confirmationStartsOrCancelsTheTeleport() {
		run("as Steve warp add Spawn");
		bind("9 64 9", 2);
		run("move Alex 4.5 64 4.5", "rightclick Alex 9 64 9");
		// Slot 23 declines: an anvil sound plays and the menu closes.
		has(run("click Alex 23"), "Alex: sound ANVIL_LAND", "Alex: inventory closed");
		run("rightclick Alex 9 64 9");
		// Slot 21 accepts and starts the usual four-second countdown.
		has(run("click Alex 21"), "Alex: " + PRE + "§aDu wirst in §74 Sekunden §azum Warp §7Spawn");
		has(run("wait 80"), "Alex: teleport world 0.5 64.0 0.5");
	}

	@Test
	public void setupSendsTheHelp() {
		has(run("as Steve warp setup"), "Steve: " + PRE + "§cBenutzung§8: §7/Warp blockmode", "Steve: " + PRE + "§cBenutzung§8: §7/Warp add <Warpname>");
		// Alex is not op, so no help is sent.
		assertFalse(run("as Alex warp setup").contains(PRE));
	}
}
